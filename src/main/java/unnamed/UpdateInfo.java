/*
 * Immutable description of one available update: version code and name, url, sha256 text, size and
 * notes. equals and hashCode cover all six fields, so two descriptions match only when every field
 * matches.
 */
package unnamed;

public final class UpdateInfo {
    public final int versionCode;
    public final String versionName;
    public final String url;
    public final String sha256;
    public final long size;
    public final String notes;

    public UpdateInfo(int versionCode, String versionName, String url, String sha256, long size, String notes) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.url = url;
        this.sha256 = sha256;
        this.size = size;
        this.notes = notes;
    }

    /**
     * String fields are compared by calling equals on this instance's values, so a null field here
     * throws NullPointerException. A null field on the other side simply makes the comparison
     * false.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof UpdateInfo)) {
            return false;
        }
        UpdateInfo update = (UpdateInfo)object;
        if (this.versionCode != update.versionCode) {
            return false;
        }
        if (!this.versionName.equals(update.versionName)) {
            return false;
        }
        if (!this.url.equals(update.url)) {
            return false;
        }
        if (!this.sha256.equals(update.sha256)) {
            return false;
        }
        if (this.size != update.size) {
            return false;
        }
        if (!this.notes.equals(update.notes)) return false;

        return true;
    }

    /**
     * Uses the usual 31-multiplier chain: versionCode, then versionName, url and sha256 are each
     * added and multiplied. size is folded in through DataHelpers.hashLongField, and the notes
     * hash is added last.
     */
    @Override
    public final int hashCode() {
        return this.notes.hashCode() + DataHelpers.hashLongField((this.sha256.hashCode() + (this.url.hashCode() + (this.versionName.hashCode() + Integer.hashCode(this.versionCode) * 31) * 31) * 31) * 31, 31, this.size);
    }

    @Override
    public final String toString() {
        return "Update(versionCode=" + this.versionCode + ", versionName=" + this.versionName + ", url=" + this.url + ", sha256=" + this.sha256 + ", size=" + this.size + ", notes=" + this.notes + ")";
    }
}
