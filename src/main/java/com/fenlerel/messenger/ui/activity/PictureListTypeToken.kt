/*
 * Holds the generic list type Gson needs to parse PreviewImage lists.
 */
package com.fenlerel.messenger.ui.activity

import com.google.gson.reflect.TypeToken
import com.fenlerel.messenger.model.PreviewImage

class PictureListTypeToken : TypeToken<List<PreviewImage>>()
