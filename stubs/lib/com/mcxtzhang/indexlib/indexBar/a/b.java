// Stand-in for IndexBar's BaseIndexPinyinBean (com.mcxtzhang.indexlib.indexBar.bean), under the short
// name the app uses (com.mcxtzhang.indexlib.indexBar.a.b): an item of an indexed list, with the text
// it is indexed by (getTarget), its pinyin and its index tag (the letter section it is shown under).
package com.mcxtzhang.indexlib.indexBar.a;

public abstract class b {
    private String baseIndexPinyin;
    private String baseIndexTag;

    /** The text the item is indexed by. */
    public abstract String getTarget();

    /** Whether the target is turned into pinyin and tagged; items that are not keep their place. */
    public boolean isNeedToPinyin() {
        return true;
    }

    /** Whether a section title is shown above the item when its tag starts a section. */
    public boolean isShowSuspension() {
        return true;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public b setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public b setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    public String getSuspensionTag() {
        return baseIndexTag;
    }
}
