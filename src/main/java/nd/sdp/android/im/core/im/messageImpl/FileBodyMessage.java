package nd.sdp.android.im.core.im.messageImpl;

import org.json.JSONObject;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;

/** A message whose JSON body describes one file; the file object is bound to the message (for uploads). */
public abstract class FileBodyMessage<F extends SDPFileImpl> extends SDPMessageImpl {
    private F file;

    FileBodyMessage(String contentType) {
        super(contentType);
    }

    protected abstract F newFile();

    protected F file() {
        if (file == null) {
            file = JsonFiles.read(bodyJson(), newFile());
            file.setMessage(this);
        }
        return file;
    }

    /** The message's file to upload before sending (a video's thumbnail first). */
    public SDPFileImpl getBodyFile() {
        return file();
    }

    /** Sets the file and writes its description as the body. */
    public void setFile(F file) {
        this.file = file;
        file.setMessage(this);
        JSONObject o = JsonFiles.write(file);
        setBody(o.toString());
    }

    /** Rewrites the body from the file (after an upload filled in its url). */
    public void refreshBody() {
        if (file != null) {
            setBody(JsonFiles.write(file).toString());
        }
    }
}
