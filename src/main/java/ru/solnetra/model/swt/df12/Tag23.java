/*
 * Holds one Tag23 entry of a DF12 document as seven string fields. It is a mutable value type:
 * setters and the inner Builder fill it, and equality, hashing and toString cover every field.
 */
package ru.solnetra.model.swt.df12;

import java.util.Objects;

public class Tag23 {
    private String tag23;
    private String tag35A;
    private String tag35B;
    private String tag82D;
    private String tag87C;
    /**
     * Record counters are kept as text, so equals compares them as strings: "01" and "1" differ.
     */
    private String currentRecord;
    private String totalRecord;

    public String getTag23() {
        return tag23;
    }

    public void setTag23(String tag23) {
        this.tag23 = tag23;
    }

    public String getTag35A() {
        return tag35A;
    }

    public void setTag35A(String tag35A) {
        this.tag35A = tag35A;
    }

    public String getTag35B() {
        return tag35B;
    }

    public void setTag35B(String tag35B) {
        this.tag35B = tag35B;
    }

    public String getTag82D() {
        return tag82D;
    }

    public void setTag82D(String tag82D) {
        this.tag82D = tag82D;
    }

    public String getTag87C() {
        return tag87C;
    }

    public void setTag87C(String tag87C) {
        this.tag87C = tag87C;
    }

    public String getCurrentRecord() {
        return currentRecord;
    }

    public void setCurrentRecord(String currentRecord) {
        this.currentRecord = currentRecord;
    }

    public String getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(String totalRecord) {
        this.totalRecord = totalRecord;
    }

    /**
     * Requires an exact class match and compares all seven fields with Objects.equals, so a null
     * field equals only another null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Tag23 that = (Tag23) o;
        return Objects.equals(tag23, that.tag23) &&
            Objects.equals(tag35A, that.tag35A) &&
            Objects.equals(tag35B, that.tag35B) &&
            Objects.equals(tag82D, that.tag82D) &&
            Objects.equals(tag87C, that.tag87C) &&
            Objects.equals(currentRecord, that.currentRecord) &&
            Objects.equals(totalRecord, that.totalRecord);
    }

    /**
     * Uses the same seven fields as equals, so equal entries hash alike, as sets and maps need.
     */
    @Override
    public int hashCode() {
        return Objects.hash(tag23, tag35A, tag35B, tag82D, tag87C, currentRecord, totalRecord);
    }

    /**
     * Prints a null field inside quotes as 'null', so a missing value and the text null look the
     * same.
     */
    @Override
    public String toString() {
        return "Tag23{" +
            "tag23='" + tag23 + '\'' +
            ", tag35A='" + tag35A + '\'' +
            ", tag35B='" + tag35B + '\'' +
            ", tag82D='" + tag82D + '\'' +
            ", tag87C='" + tag87C + '\'' +
            ", currentRecord='" + currentRecord + '\'' +
            ", totalRecord='" + totalRecord + '\'' +
            '}';
    }

    /**
     * Makes a fresh Tag23 and a Builder tied to it; each chained call writes into that instance
     * directly.
     */
    public static Builder builder() {
        return new Tag23().new Builder();
    }

    /**
     * Has no fields of its own. The constructor is private, so code outside Tag23 can obtain a
     * Builder only through builder().
     */
    public class Builder {

        private Builder() {
        }

        public Builder tag23(String tag23) {
            Tag23.this.tag23 = tag23;
            return this;
        }

        public Builder tag35A(String tag35A) {
            Tag23.this.tag35A = tag35A;
            return this;
        }

        public Builder tag35B(String tag35B) {
            Tag23.this.tag35B = tag35B;
            return this;
        }

        public Builder tag82D(String tag82D) {
            Tag23.this.tag82D = tag82D;
            return this;
        }

        public Builder tag87C(String tag87C) {
            Tag23.this.tag87C = tag87C;
            return this;
        }

        public Builder currentRecord(String currentRecord) {
            Tag23.this.currentRecord = currentRecord;
            return this;
        }

        public Builder totalRecord(String totalRecord) {
            Tag23.this.totalRecord = totalRecord;
            return this;
        }

        /**
         * Returns the very object the builder has been filling, not a copy. Later builder calls
         * still change it, and repeated build() calls give the same instance.
         */
        public Tag23 build() {
            return Tag23.this;
        }
    }
}
