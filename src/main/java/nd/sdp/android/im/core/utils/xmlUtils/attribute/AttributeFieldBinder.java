/*
 * Fills one field of an object from a jsoup-parsed XML element, as directed by the field's
 * XmlAttribute annotation. bindAttribute acts only when the annotation's parent equals the
 * element's tag name. It then scans elements with the annotation's tag and takes either the first
 * attribute whose key matches the annotation name, or the single text child of a tag that has no
 * attributes. The string is converted by ValueCasterFactory according to the field type's simple
 * name and written by reflection. The XmlField is then marked handled, so the caller can tell that
 * a value was bound.
 */
package nd.sdp.android.im.core.utils.xmlUtils.attribute;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.List;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlAttribute;
import nd.sdp.android.im.core.utils.xmlUtils.binding.base.FieldBinder;
import nd.sdp.android.im.core.utils.xmlUtils.valueCaster.ValueCasterFactory;

import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

/**
 * XML对象属性绑定服务
 *
 * 用于实现 xml解析后，对象属性的绑定
 *
 * @see nd.sdp.android.im.core.utils.xmlUtils.binding.base.FieldBinder
 */
public class AttributeFieldBinder implements FieldBinder<XmlAttribute> {

    /**
     * 绑定属性
     *
     * @param target
     * @param result
     * @param xmlField
     * @throws IllegalAccessException
     */
    @Override
    public void bindAttribute(Element target, Object result, XmlField xmlField) throws IllegalAccessException {
        // Any missing input leaves both the result object and the handled flag untouched.
        if (target == null || result == null ||
                xmlField == null || xmlField.getField() == null || xmlField.getAnnotation() == null) {
            return;
        }

        Field field = xmlField.getField();
        XmlAttribute annotation = (XmlAttribute) xmlField.getAnnotation();
        String tagName = annotation.tag();

        if (TextUtils.isEmpty(tagName)) {
            return;
        }

        String parent = annotation.parent();

        // Parent matching is case-sensitive against the element's own tag, so an annotation with
        // parent "msg" does nothing on an element named "MSG".
        if (TextUtils.isEmpty(parent) || !parent.equals(target.tagName())) {
            return;
        }

        // jsoup's getElementsByTag searches this element and all its descendants, in document
        // order.
        Elements tags = target.getElementsByTag(tagName);
        for (Element tag : tags) {

            Attributes attrs = tag.attributes();

            // A tag whose attributes all fail to match does not fall back to its text; the loop
            // simply moves on to the next tag.
            if (attrs != null && attrs.size() != 0) {

                for (Attribute attribute : tag.attributes()) {
                    // Keys compare case-insensitively, so name "Id" matches id="5"; the value "5"
                    // is then cast to the field's type, such as int or String.
                    if (attribute.getKey().equalsIgnoreCase(annotation.name())) {
                        // Needed so private fields can be written.
                        field.setAccessible(true);
                        field.set(result, ValueCasterFactory.INSTANCE
                                .castValue(field.getType().getSimpleName(), attribute.getValue()));
                        xmlField.setHandled(true);
                        // The first match wins; later tags with the same name are ignored.
                        return;
                    }
                }
            } else {
                // 没有属性时，取唯一的文本子节点作为值
                List<Node> nodes = tag.childNodes();
                // For example, <a>hello</a> has one TextNode and binds "hello", while <a>x<b/></a>
                // has two children and is skipped.
                if (nodes.size() == 1) {
                    Node node = nodes.get(0);
                    if (node instanceof TextNode) {
                        field.setAccessible(true);
                        field.set(result, ValueCasterFactory.INSTANCE
                                .castValue(field.getType().getSimpleName(), ((TextNode) node).text()));
                        xmlField.setHandled(true);
                        return;
                    }
                }
            }
        }
    }


}
