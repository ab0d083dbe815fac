/*
 * Holder for a command's content text plus an int accountId and length; those two can only be set,
 * and toString prints all three.
 */
package com.lorvolio.bean;

public class CommandBean {
    private int accountId;
    private int length;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public String toString() {
        return "CommandBean [accountId=" + accountId + ", length=" + length + ", content=" + content + "]";
    }
}
