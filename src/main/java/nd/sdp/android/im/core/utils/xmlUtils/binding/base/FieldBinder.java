package nd.sdp.android.im.core.utils.xmlUtils.binding.base;

import org.jsoup.nodes.Element;

import java.lang.annotation.Annotation;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;

/** Binds the values of a parsed XML element to an object's fields marked with annotation A. */
public interface FieldBinder<A extends Annotation> {
    void bindAttribute(Element target, Object result, XmlField xmlField) throws IllegalAccessException;
}
