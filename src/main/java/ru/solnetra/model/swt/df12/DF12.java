/*
 * Carries one DF-12 document: five header strings and a list of Tag23 entries. Instances are
 * mutable, are filled through setters or the inner Builder, and are compared by value over all six
 * fields.
 */
package ru.solnetra.model.swt.df12;

import java.util.List;
import java.util.Objects;

import ru.solnetra.model.swt.AbstractDF;

public class DF12 extends AbstractDF {

    private String to;
    private String from;
    private String type;
    private String dateTime;
    private String tag20;
    private List<Tag23> tag23;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getTag20() {
        return tag20;
    }

    public void setTag20(String tag20) {
        this.tag20 = tag20;
    }

    public List<Tag23> getTag23() {
        return tag23;
    }

    public void setTag23(List<Tag23> tag23) {
        this.tag23 = tag23;
    }

    /**
     * Creates a new empty DF12 and returns a Builder bound to it. Every builder call writes
     * straight into that one instance.
     */
    public static Builder builder() {
        return new DF12().new Builder();
    }

    /**
     * As a non-static inner class, each Builder holds its enclosing DF12 and has no state of its
     * own.
     */
    public class Builder {

        private Builder() {

        }

        public Builder to(String to) {
            DF12.this.to = to;
            return this;
        }

        public Builder from(String from) {
            DF12.this.from = from;
            return this;
        }

        public Builder type(String type) {
            DF12.this.type = type;
            return this;
        }

        public Builder dateTime(String dateTime) {
            DF12.this.dateTime = dateTime;
            return this;
        }
        public Builder tag20(String tag20) {
            DF12.this.tag20 = tag20;
            return this;
        }
        public Builder tag23(List<Tag23> tag23) {
            DF12.this.tag23 = tag23;
            return this;
        }
        /**
         * Returns the same object each time rather than a copy, so setters called on the builder
         * after build() still change the DF12 already handed out.
         */
        public DF12 build() {
            return DF12.this;
        }
    }

    @Override
    public String toString() {
        return "DF12{" +
            "to='" + to + '\'' +
            ", from='" + from + '\'' +
            ", type='" + type + '\'' +
            ", dateTime='" + dateTime + '\'' +
            ", tag20='" + tag20 + '\'' +
            ", tag23=" + tag23 +
            '}';
    }

    /**
     * Classes must match exactly, so a subclass instance never equals a DF12. The tag23 lists are
     * compared with List.equals, so entry order matters and two null lists count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DF12 df12 = (DF12) o;
        return Objects.equals(to, df12.to) &&
            Objects.equals(from, df12.from) &&
            Objects.equals(type, df12.type) &&
            Objects.equals(dateTime, df12.dateTime) &&
            Objects.equals(tag20, df12.tag20) &&
            Objects.equals(tag23, df12.tag23);
    }

    /**
     * Hashes the same six fields that equals compares, so equal objects get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(to, from, type, dateTime, tag20, tag23);
    }
}
