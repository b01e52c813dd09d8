/*
 * Binds the attributes of one object element of an XML document to fields: eleven are kept as raw
 * text and PAY_DATE is parsed into a date. The attribute set (SEG_TYPE, DOC_TYPE and the rest)
 * differs from the one DF05ObjectTag declares, which is what lets Jackson's deduction on ObjectTag
 * choose this class. Equality leaves out DOCNM_REF, PAY_DATE and SPECIF_1, the same names
 * DbfAnalyser skips when it compares DBF columns, so two tags that differ only there count as the
 * same object.
 */
package ru.solnetra.model.xml.objects;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.time.LocalDate;
import java.util.Objects;

/**
 * Instances are built by Jackson through the no-argument constructor and the setters. A tag whose
 * attributes fit neither this class nor DF05ObjectTag cannot be deduced.
 */
public class DF03ObjectTag extends ObjectTag {

    /**
     * Each field is read from an attribute of the element (isAttribute = true) whose name is given
     * by localName, not from a child element, so renaming a Java field does not change the XML it
     * accepts.
     */
    @JacksonXmlProperty(isAttribute = true, localName = "SEG_TYPE")
    private String segType;

    @JacksonXmlProperty(isAttribute = true, localName = "DOC_TYPE")
    private String docType;

    @JacksonXmlProperty(isAttribute = true, localName = "DOCNM_REF")
    private String docnmRef;

    @JacksonXmlProperty(isAttribute = true, localName = "DOCNMPREV")
    private String docnmprev;

    @JacksonXmlProperty(isAttribute = true, localName = "C_ACC_DEB")
    private String cAccDeb;

    @JacksonXmlProperty(isAttribute = true, localName = "SBANKNAM")
    private String sbanknam;

    @JacksonXmlProperty(isAttribute = true, localName = "C_ACC_CRED")
    private String cAccCred;

    @JacksonXmlProperty(isAttribute = true, localName = "RBANKNAM")
    private String rbanknam;

    /**
     * Attribute text must have the shape four-digit year, two-digit month, two-digit day joined by
     * hyphens, or deserialization of the whole tag fails.
     */
    @JacksonXmlProperty(isAttribute = true, localName = "PAY_DATE")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private LocalDate payDate;

    /**
     * Amount-like values stay as String, so equality is by exact text: "100.0" and "100.00" make
     * two tags unequal even though the numbers match.
     */
    @JacksonXmlProperty(isAttribute = true, localName = "PAY_VAL")
    private String payVal;

    @JacksonXmlProperty(isAttribute = true, localName = "SUM_DEB")
    private String sumDeb;

    @JacksonXmlProperty(isAttribute = true, localName = "SPECIF_1")
    private String specif1;

    @JacksonXmlProperty(isAttribute = true, localName = "IMP_RESULT")
    private String impResult;

    public String getSegType() {
        return segType;
    }

    public void setSegType(String segType) {
        this.segType = segType;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getDocnmRef() {
        return docnmRef;
    }

    public void setDocnmRef(String docnmRef) {
        this.docnmRef = docnmRef;
    }

    public String getDocnmprev() {
        return docnmprev;
    }

    public void setDocnmprev(String docnmprev) {
        this.docnmprev = docnmprev;
    }

    public String getcAccDeb() {
        return cAccDeb;
    }

    public void setcAccDeb(String cAccDeb) {
        this.cAccDeb = cAccDeb;
    }

    public String getSbanknam() {
        return sbanknam;
    }

    public void setSbanknam(String sbanknam) {
        this.sbanknam = sbanknam;
    }

    public String getcAccCred() {
        return cAccCred;
    }

    public void setcAccCred(String cAccCred) {
        this.cAccCred = cAccCred;
    }

    public String getRbanknam() {
        return rbanknam;
    }

    public void setRbanknam(String rbanknam) {
        this.rbanknam = rbanknam;
    }

    public LocalDate getPayDate() {
        return payDate;
    }

    public void setPayDate(LocalDate payDate) {
        this.payDate = payDate;
    }

    public String getPayVal() {
        return payVal;
    }

    public void setPayVal(String payVal) {
        this.payVal = payVal;
    }

    public String getSumDeb() {
        return sumDeb;
    }

    public void setSumDeb(String sumDeb) {
        this.sumDeb = sumDeb;
    }

    public String getSpecif1() {
        return specif1;
    }

    public void setSpecif1(String specif1) {
        this.specif1 = specif1;
    }

    public String getImpResult() {
        return impResult;
    }

    public void setImpResult(String impResult) {
        this.impResult = impResult;
    }

    // docnmRef, payDate and specif1 are not compared
    @Override
    public boolean equals(Object o) {
        // getClass() rather than instanceof means only an exact DF03ObjectTag can be equal, and
        // null gives false. With no identity shortcut, a tag compared with itself still walks
        // every field and returns true.
        if (o == null || getClass() != o.getClass()) return false;
        DF03ObjectTag that = (DF03ObjectTag) o;
        // Objects.equals counts two nulls as equal, so an attribute absent from both tags matches,
        // while absent on one side and present on the other does not.
        return Objects.equals(segType, that.segType) &&
                Objects.equals(docType, that.docType) &&
                Objects.equals(docnmprev, that.docnmprev) &&
                Objects.equals(cAccDeb, that.cAccDeb) &&
                Objects.equals(sbanknam, that.sbanknam) &&
                Objects.equals(cAccCred, that.cAccCred) &&
                Objects.equals(rbanknam, that.rbanknam) &&
                Objects.equals(payVal, that.payVal) &&
                Objects.equals(sumDeb, that.sumDeb) &&
                Objects.equals(impResult, that.impResult);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the ten fields that equals compares, so equal tags land in the same
        // bucket of a HashMap or HashSet.
        return Objects.hash(segType, docType, docnmprev, cAccDeb, sbanknam, cAccCred, rbanknam, payVal, sumDeb, impResult);
    }

    @Override
    public String toString() {
        // Prints all thirteen fields, including the three that equals ignores, so two tags can
        // print differently and still be equal.
        return "DF03ObjectTag{" +
                "segType='" + segType + '\'' +
                ", docType='" + docType + '\'' +
                ", docnmRef='" + docnmRef + '\'' +
                ", docnmprev='" + docnmprev + '\'' +
                ", cAccDeb='" + cAccDeb + '\'' +
                ", sbanknam='" + sbanknam + '\'' +
                ", cAccCred='" + cAccCred + '\'' +
                ", rbanknam='" + rbanknam + '\'' +
                ", payDate=" + payDate +
                ", payVal='" + payVal + '\'' +
                ", sumDeb='" + sumDeb + '\'' +
                ", specif1='" + specif1 + '\'' +
                ", impResult='" + impResult + '\'' +
                '}';
    }
}
