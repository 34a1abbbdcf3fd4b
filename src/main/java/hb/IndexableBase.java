/*
 * Base for entries of an A-Z indexed list. A subclass supplies the text to sort by. The pinyin and
 * section-tag fields start null and are filled by whoever builds the index. The two flags default
 * to true, so a subclass overrides them to stay out of the sort or to suppress a section title.
 * Entries are Serializable, so these fields travel with them.
 */
package hb;

import java.io.Serializable;

/**
 * An entry of an A-Z indexed list. The index bar fills in the pinyin of getTarget() (the text the
 * entry sorts by) and the section letter ("A".."Z", or "#" for anything else); entries that do
 * not need pinyin (pinned rows) keep no letter and stay at the top.
 */
public abstract class IndexableBase implements Serializable {
    /**
     * Set by the indexer; null until then.
     */
    private String baseIndexPinyin;
    private String baseIndexTag;

    /** The text the entry is indexed by. */
    public abstract String getTarget();

    /** Whether the entry takes part in the A-Z sort. */
    public boolean isNeedToPinyin() {
        // Returning false keeps the entry out of the A-Z sort.
        return true;
    }

    /** Whether a section title is drawn above the first entry of its letter. */
    public boolean isShowSuspension() {
        return true;
    }

    /** The section letter drawn as the sticky title. */
    public String getSuspensionTag() {
        // The same value as getBaseIndexTag; null until the indexer sets a tag.
        return baseIndexTag;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
