/*
 * Common base for XML object elements; Jackson picks DF03ObjectTag or DF05ObjectTag from which
 * attributes are present, with no type field in the XML.
 */
package ru.solnetra.model.xml.objects;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.DEDUCTION)
@JsonSubTypes({
        @JsonSubTypes.Type(value = DF03ObjectTag.class),
        @JsonSubTypes.Type(value = DF05ObjectTag.class)
})
public abstract class ObjectTag {
    
}
