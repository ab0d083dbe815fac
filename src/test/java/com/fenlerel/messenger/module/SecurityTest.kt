package com.fenlerel.messenger.module

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SecurityTest {

    @Test
    fun everySpellingBuildsTheSamePerAccountKey() {
        val id = "13610"
        // written as ServerCommandDispatcher does, read as AccountViewModel, MyICUEActivity,
        // TransferActivity, SetReferActivity, ChatDataHelper and FileUtil do
        val written = Security.encryptor.encrypt(id) + "_needinitpaymentpassword"
        listOf(Security.Encryptor.c(id), Security.encode(id), Security.encrypt(id), Security.hash(id),
            Security.encryptor.encodeKey(id), Security.md5(id), Security.instance.encode(id)).forEach {
            assertEquals(written, it + "_needinitpaymentpassword")
        }
    }

    @Test
    fun storedIdsDecodeToThePlainIdWhicheverWayTheyAreTurnedBack() {
        val stored = Security.encrypt("13610")
        assertNotEquals("13610", stored)
        assertEquals("13610", Security.decrypt(stored))
        // avatar and group urls take the plain id from a stored one through encodeId and encrypt too
        assertEquals("13610", Security.encodeId(stored))
        assertEquals("13610", Security.Encryptor.encrypt(stored))
        assertEquals("-1010", Security.reveal(Security.encrypt("-1010")))
        assertEquals(20925, Security.decryptToInt(Security.encryptInt(20925, AppConfig2.secretCode), AppConfig2.secretCode))
        assertEquals(Security.encrypt("20925"), Security.encryptWithKey("20925", AppConfig2.secretCode))
    }
}
