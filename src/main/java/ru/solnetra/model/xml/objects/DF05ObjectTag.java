/*
 * Binds a second kind of XML object element with attributes TP as a decimal number, DT as a date,
 * TM as a time of day and PR as text. Equality and hashing use only TP and PR, which matches
 * DbfAnalyser skipping the DT and TM columns.
 */
package ru.solnetra.model.xml.objects;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Objects;

public class DF05ObjectTag extends ObjectTag {

    /**
     * BigDecimal.equals also compares scale, so TP values "1.0" and "1.00" make two tags unequal.
     */
    @JacksonXmlProperty(isAttribute = true, localName = "TP")
    private BigDecimal tp;

    @JacksonXmlProperty(isAttribute = true, localName = "DT")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private LocalDate dt;

    /**
     * Parsed as 24-hour hours, minutes and seconds; text in another shape fails deserialization.
     */
    @JacksonXmlProperty(isAttribute = true, localName = "TM")
    @JsonFormat(pattern = "HH:mm:ss")
    private LocalTime tm;

    @JacksonXmlProperty(isAttribute = true, localName = "PR")
    private String pr;

    public BigDecimal getTp() {
        return tp;
    }

    public void setTp(BigDecimal tp) {
        this.tp = tp;
    }

    public LocalDate getDt() {
        return dt;
    }

    public void setDt(LocalDate dt) {
        this.dt = dt;
    }

    public LocalTime getTm() {
        return tm;
    }

    public void setTm(LocalTime tm) {
        this.tm = tm;
    }

    public String getPr() {
        return pr;
    }

    public void setPr(String pr) {
        this.pr = pr;
    }

    // dt and tm are not compared
    @Override
    public boolean equals(Object o) {
        // Only an exact DF05ObjectTag can be equal; null gives false.
        if (o == null || getClass() != o.getClass()) return false;
        DF05ObjectTag that = (DF05ObjectTag) o;
        return Objects.equals(tp, that.tp) &&
                Objects.equals(pr, that.pr);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares.
        return Objects.hash(tp, pr);
    }

    @Override
    public String toString() {
        return "DF05ObjectTag{" +
                "tp=" + tp +
                ", dt=" + dt +
                ", tm=" + tm +
                ", pr='" + pr + '\'' +
                '}';
    }
}
