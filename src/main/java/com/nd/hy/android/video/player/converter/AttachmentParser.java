/*
 * Turns the JSON strings that come with a play event into the player's models: a document that is
 * either one PDF or a list of image pages, a list of video questions, and a list of subtitles. The
 * three static methods are independent, and each parses only its own string. Each throws
 * JSONException when the text is not the expected object or array, or when a key that is read with
 * getString or getJSONArray is missing.
 */
package com.nd.hy.android.video.player.converter;

import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.core.model.Subtitle;
import com.nd.sdp.ele.android.video.doc.model.VideoDocPage;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestionList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频附带的文档、练习与字幕解析 (event data docData / questionData / subtitleData)
 */
public class AttachmentParser {

    /**
     * {"title":..,"pdf":"path"} or {"title":..,"images":[{"url":..,"time":seconds}, ..]}: the time is
     * when the page is reached in the video.
     */
    public static Document parseDocument(String docData) throws JSONException {
        JSONObject json = new JSONObject(docData);
        Document document = new Document(json.optString("title"));
        // The presence of "pdf" alone decides the type; when it is there, any "images" array is
        // ignored.
        if (json.has("pdf")) {
            document.setDocType(Document.Type.PDF);
            document.setDocUri(json.getString("pdf"));
        } else {
            document.setDocType(Document.Type.IMAGE);
            // Without "pdf", "images" is required: getJSONArray throws when it is missing or not
            // an array, and every page must carry a "url" string.
            JSONArray images = json.getJSONArray("images");
            for (int i = 0; i < images.length(); i++) {
                JSONObject image = images.getJSONObject(i);
                VideoDocPage page = new VideoDocPage();
                // the reader counts pages from 1
                page.setNumber(i + 1);
                page.setPageUrl(image.getString("url"));
                // A page with no "time" gets 0, so it is reached at the very start of the video.
                page.setDuration(image.optInt("time"));
                document.addPage(page);
            }
        }
        return document;
    }

    /** [{"id":..,"time":seconds,"answered":false}, ..] */
    public static VideoQuestionList parseQuestions(String questionData) throws JSONException {
        VideoQuestionList list = new VideoQuestionList();
        // Every element must be an object; a missing id, time or answered falls back to "", 0 or
        // false, so such a question counts as unanswered.
        JSONArray questions = new JSONArray(questionData);
        for (int i = 0; i < questions.length(); i++) {
            JSONObject json = questions.getJSONObject(i);
            VideoQuestion question = new VideoQuestion();
            question.setQuestionId(json.optString("id"));
            question.setQuestionInTime(json.optInt("time"));
            question.setIsAnswered(json.optBoolean("answered"));
            list.getQuestions().add(question);
        }
        return list;
    }

    /** [{"language":..,"url":..}, ..] */
    public static List<Subtitle> parseSubtitles(String subtitleData) throws JSONException {
        List<Subtitle> subtitles = new ArrayList<>();
        JSONArray array = new JSONArray(subtitleData);
        for (int i = 0; i < array.length(); i++) {
            Subtitle subtitle = new Subtitle();
            // A missing language or url becomes an empty string instead of failing the whole list.
            subtitle.setLanguage(array.getJSONObject(i).optString("language"));
            subtitle.setUrl(array.getJSONObject(i).optString("url"));
            subtitles.add(subtitle);
        }
        return subtitles;
    }
}
