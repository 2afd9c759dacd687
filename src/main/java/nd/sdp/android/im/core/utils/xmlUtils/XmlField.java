package nd.sdp.android.im.core.utils.xmlUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/** A field to bind from XML, with its binding annotation; handled once a value was set. */
public class XmlField {
    private final Field field;
    private final Annotation annotation;
    private boolean handled;

    public XmlField(Field field, Annotation annotation) {
        this.field = field;
        this.annotation = annotation;
    }

    public Field getField() {
        return field;
    }

    public Annotation getAnnotation() {
        return annotation;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}
