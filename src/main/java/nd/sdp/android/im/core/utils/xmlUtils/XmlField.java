package nd.sdp.android.im.core.utils.xmlUtils;

public class XmlField {
    public java.lang.reflect.Field getField() { return null; }
    public nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlAttribute getAnnotation() { return null; }
    public void setHandled(boolean a0) { }
}
