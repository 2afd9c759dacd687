package nd.sdp.android.im.core.utils.xmlUtils.annotation;

public interface XmlAttribute {
    default java.lang.String tag() { return null; }
    default java.lang.String parent() { return null; }
    default java.lang.String name() { return null; }
}
