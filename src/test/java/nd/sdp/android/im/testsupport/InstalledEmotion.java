/*
 * Sets up the emotion package a test needs: one picture file under the app's files folder, plus
 * the matching rows in the emotion manager's database for user 10000.
 */
package nd.sdp.android.im.testsupport;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_emotion.smiley.sdk.manager.EmotionManager2;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The emotion package "dogs" with one smiley, b1 ("bark"), as the emotion shop installs it for user 10000. */
public final class InstalledEmotion {
    private InstalledEmotion() {
    }

    /** Writes the smiley's picture (res/bark.ext) and the package's rows; returns the package's folder. */
    public static File dogs(String ext, byte[] picture) throws IOException {
        File dir = new File(ImStart.app().getFilesDir(), "emotion/dogs");
        // mkdirs also creates emotion/dogs, so the stream below can open res/bark.<ext>; an
        // existing folder just gives false, which is ignored.
        new File(dir, "res").mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "res/bark." + ext));
        out.write(picture);
        out.close();
        SQLiteDatabase db = EmotionManager2.getInstance().openDatabase(ImStart.app());
        ContentValues pkg = new ContentValues();
        pkg.put("_uid", 10000);
        pkg.put("_env", ProtocolUtils.getEnvByKey(AppFactory.instance().getEnvironment("env")).name());
        pkg.put("pkg_id", "dogs");
        pkg.put("path", dir.getPath());
        db.insert("t_Installed_emotion", null, pkg);
        // The ContentValues are reused, so the t_emotion_pkgs row also gets the _uid, _env, pkg_id
        // and path put above.
        pkg.put("smiley_ext", ext);
        pkg.put("thumb_ext", "png");
        // b1's filename and thumbnail "bark" name the res/bark picture written above.
        pkg.put("smileys", "[{\"id\":\"b1\",\"filename\":\"bark\",\"thumbnail\":\"bark\"}]");
        db.insert("t_emotion_pkgs", null, pkg);
        EmotionManager2.getInstance().closeDatabase();
        return dir;
    }
}
