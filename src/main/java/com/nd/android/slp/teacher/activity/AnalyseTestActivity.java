/*
 * Builds a demo screen that feeds fixed grading data into a CorrectWidget and shows what the
 * widget reports back. Each of the three data buttons runs the same steps. It parses a
 * student-answer JSON into a QuestionEleanMarkInfo, parses that object's string-valued answer a
 * second time into an ImageAnswerInfo, parses a question-list JSON, and hands one chosen question
 * plus the mark info to the widget. While marking, the widget's score listener writes the running
 * total onto the subjective button. The commit button reads the widget's QuestionMarkResultInfo
 * back into two text views. The fields markInfo and questionInfos are shared by all handlers and
 * replaced on every tap, so the last button pressed decides what the widget was loaded with.
 */
package com.nd.android.slp.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.android.slp.teacher.activity.base.BaseFragmentActivity;
import com.nd.android.slp.teacher.entity.mark.QuestionMarkResultInfo;
import com.nd.android.slp.teacher.entity.question.ImageAnswerInfo;
import com.nd.android.slp.teacher.entity.question.QuestionEleanMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;
import com.nd.android.slp.teacher.widget.CorrectWidget;
import com.nd.sdp.android.slp.teacher.res.R;
import com.nd.slp.com.score.OnScoreChangeListener;
import com.nd.slp.com.score.bean.MarkScoreItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity whose whole behaviour is wired in onCreate through anonymous listeners. Nothing in
 * onCreate reads savedInstanceState beyond handing it to the superclass. A recreated activity
 * therefore starts with an empty question list and no mark info, and only a button tap loads data
 * again.
 */
public class AnalyseTestActivity extends BaseFragmentActivity {
	/**
	 * Shows the answer status and score from the last commit. It stays untouched when the widget
	 * returns no result, so stale text from an earlier commit can remain visible.
	 */
	private TextView resultText;
	/**
	 * Receives the marking remark string from the result object on commit. Despite the name, the
	 * only thing written here is whatever getMarking_remark returns.
	 */
	private TextView jsonText;
	/**
	 * The single widget that all three data buttons load into. Each loadEleanMark call replaces
	 * what the previous tap loaded, and the commit button reads its result from the same instance.
	 */
	private CorrectWidget correctWidget;
	/**
	 * Holds the student answer parsed by the most recent button tap, with any image answer
	 * attached. It is null until the first tap. Each handler assigns it and then passes it
	 * straight to loadEleanMark, so no handler depends on a value left by another.
	 */
	private QuestionEleanMarkInfo markInfo;
	/**
	 * Holds the parsed question list from the last tap. It starts as an empty list so the field is
	 * never null. Every handler indexes into the list it has just parsed, never into an older one.
	 */
	private List<QuestionInfo> questionInfos;
	/**
	 * One parser created in onCreate and reused for every parse in every handler. This covers the
	 * outer answer object, the nested image answer string and the generic question list.
	 */
	private Gson gson;

	/**
	 * Wires the screen in an order the later steps rely on. The layout is set before any view
	 * lookup, the widget mode is set before any load can happen, and the parser and list exist
	 * before any listener that uses them is registered.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires the superclass onCreate to run before the activity does its own setup;
		// skipping it makes the framework throw when onCreate returns.
		super.onCreate(savedInstanceState);
		// The layout must be inflated before the findViewById calls below. Without it they return
		// null and the first method call on a view, such as setMode, throws.
		setContentView(R.layout.activity_analyse_test);

		// These locals are captured by the anonymous listeners further down. btn_queSubjective in
		// particular is written by the score listener, so it must not be reassigned after this
		// point.
		Button btn_queObjective = (Button) findViewById(R.id.btn_objective);
		Button btn_queSubjective = (Button) findViewById(R.id.btn_subjective);
		Button btn_queCombination = (Button) findViewById(R.id.btn_combination);
		Button btn_commit = (Button) findViewById(R.id.btn_commit);

		// Both text views are written only by the commit handler and stay as the layout defines
		// them until then.
		resultText = (TextView) findViewById(R.id.tv_show);
		jsonText = (TextView) findViewById(R.id.tv_json);
		// The cast requires the view with id cw_demo in this layout to be a CorrectWidget; any
		// other view type there throws ClassCastException here.
		correctWidget = (CorrectWidget) findViewById(R.id.cw_demo);
		// The mode is set once, before any button can trigger a load, and no handler changes it.
		// Every loadEleanMark call therefore runs under this same mode.
		correctWidget.setMode(1);

		// Created before the listeners are registered so that every click handler finds a ready
		// parser.
		gson = new Gson();
		// Gives the field a non-null empty list from the start; each handler then replaces it with
		// a freshly parsed list rather than adding to it.
		questionInfos = new ArrayList<QuestionInfo>();

		// Loads a single-choice sample: a two-question list and an answer whose only sub answer is
		// a letter choice.
		btn_queObjective.setOnClickListener(new View.OnClickListener() {

			// Rebuilds both the answer and the question list from literals on every tap, so
			// tapping again reloads identical data and discards any marking done in between.
			@Override
			public void onClick(View v) {
				
				// Student answer for the objective sample. The chosen option, B, sits in
				// subs[0].answer, while the nested image-answer object carried by the other two
				// samples is absent from the top-level answer field. The question_id here equals
				// the id of the first entry in the question list below, which is the entry this
				// handler loads.
				String answer = "    {\n" +
						"        \"session_id\": \"ef1e9c86-869c-43aa-be99-17b272dd1c34\",\n" +
						"        \"app_id\": 0,\n" +
						"        \"user_id\": 2079927569,\n" +
						"        \"paper_id\": \"968c2fe7-b14d-48a9-bfd4-60e9c658bfaa\",\n" +
						"        \"paper_version\": 0,\n" +
						"        \"question_id\": \"02f43ea3-d203-47b5-9a3d-b77ea5549f89\",\n" +
						"        \"question_version\": 0,\n" +
						"        \"question_answer_status\": 7,\n" +
						"        \"score\": 0,\n" +
						"        \"cost_seconds\": 0,\n" +
						"        \"marking_user_id\": 0,\n" +
						"        \"subs\": [\n" +
						"            {\n" +
						"                \"answer\": \"B\",\n" +
						"                \"question_answer_status\": 7,\n" +
						"                \"score\": 0\n" +
						"            }\n" +
						"        ],\n" +
						"        \"answer\": \"\"\n" +
						"    }";
				// Maps the answer JSON onto QuestionEleanMarkInfo. A malformed string would throw
				// JsonSyntaxException, which nothing here catches, so the click itself would fail.
				markInfo = gson.fromJson(answer, QuestionEleanMarkInfo.class);
				// fromJson can return null, so the nested parse runs only on a real object;
				// calling getAnswer on null would throw.
				if (markInfo != null) {
					// The answer field is itself a JSON document stored as a string, so it takes a
					// second fromJson call to turn it into an ImageAnswerInfo. The outer parse
					// only unescapes it into plain text.
					ImageAnswerInfo imageAnswerInfo = gson.fromJson(markInfo.getAnswer(), ImageAnswerInfo.class);
					// Only a non-null parse result is attached. Otherwise the mark info keeps
					// whatever image answer state its own construction left it with.
					if(imageAnswerInfo != null) {
						markInfo.setImageAnswerInfo(imageAnswerInfo);
					}
				}
				
				// Generic type arguments are erased at runtime, so ArrayList<QuestionInfo>.class
				// cannot be expressed. The anonymous TypeToken subclass records the full
				// parameterised type so Gson builds QuestionInfo elements instead of generic maps.
				Type listType = new TypeToken<ArrayList<QuestionInfo>>() {
				}.getType();
				// Two single-choice questions, each with one sub item carrying four HTML options,
				// a standard answer letter, a 10-point score and a two-tier mark list of 10 and 0.
				// For the first question the standard answer is C, while the student sample above
				// chose B.
				String questionJson = "[\n" +
						"  {\n" +
						"    \"id\": \"02f43ea3-d203-47b5-9a3d-b77ea5549f89\",\n" +
						"    \"complex_body\": \"\",\n" +
						"    \"complex_explanation\": \"\",\n" +
						"    \"question_type\": 10,\n" +
						"    \"subjective\": false,\n" +
						"    \"sub_items\": [\n" +
						"      {\n" +
						"        \"body\": \"<span><p>水是地球上最普通、最常见的物质之一。</p><p><img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/dcf5cde6377f4fbcb21fe6e66189aec7/3ecc22ebac13448f8b9898e604392b69.001.png?v=20160328152016\\\" /></p><p>在冰、水、水汽中，哪个分子间距最大？（）</p></span>\",\n" +
						"        \"question_type\": 10,\n" +
						"        \"items\": [\n" +
						"          {\n" +
						"            \"standard_code\": \"01\",\n" +
						"            \"mark_items\": [\n" +
						"              {\n" +
						"                \"remark\": \"C<br/>\",\n" +
						"                \"score\": \"10\"\n" +
						"              },\n" +
						"              {\n" +
						"                \"remark\": \"其他\",\n" +
						"                \"score\": \"0\"\n" +
						"              }\n" +
						"            ]\n" +
						"          }\n" +
						"        ],\n" +
						"        \"explanation\": \"<p>010101</p>\",\n" +
						"        \"answer\": \"C\",\n" +
						"        \"score\": 10.0,\n" +
						"        \"sq_code\": \"010101\",\n" +
						"        \"options\": [\n" +
						"          \"<p>冰</p>\",\n" +
						"          \"<p>水</p>\",\n" +
						"          \"<p>水汽</p>\",\n" +
						"          \"<p>一样</p>\"\n" +
						"        ]\n" +
						"      }\n" +
						"    ]\n" +
						"  },\n" +
						"  {\n" +
						"    \"id\": \"f101f576-6347-4e94-a1e4-3201692e4314\",\n" +
						"    \"complex_body\": \"\",\n" +
						"    \"complex_explanation\": \"\",\n" +
						"    \"question_type\": 10,\n" +
						"    \"subjective\": false,\n" +
						"    \"sub_items\": [\n" +
						"      {\n" +
						"        \"body\": \"<p>为什么水注入杯子后会变成杯子的形状，而冰就不可以？（）</p>\",\n" +
						"        \"question_type\": 10,\n" +
						"        \"items\": [\n" +
						"          {\n" +
						"            \"standard_code\": \"01\",\n" +
						"            \"mark_items\": [\n" +
						"              {\n" +
						"                \"remark\": \"D<br/>\",\n" +
						"                \"score\": \"10\"\n" +
						"              },\n" +
						"              {\n" +
						"                \"remark\": \"其他\",\n" +
						"                \"score\": \"0\"\n" +
						"              }\n" +
						"            ]\n" +
						"          }\n" +
						"        ],\n" +
						"        \"explanation\": \"<p>010201</p>\",\n" +
						"        \"answer\": \"D\",\n" +
						"        \"score\": 10.0,\n" +
						"        \"sq_code\": \"010201\",\n" +
						"        \"options\": [\n" +
						"          \"<p>因为水的分子比冰的分子柔软</p>\",\n" +
						"          \"<p>因为水的分子比冰的分子小</p>\",\n" +
						"          \"<p>因为水的分子运动，而冰的分子不运动</p>\",\n" +
						"          \"<p>因为水的分子很容易移动，而冰的分子不可以</p>\"\n" +
						"        ]\n" +
						"      }\n" +
						"    ]\n" +
						"  }\n" +
						"]";
				// Produces a list of two QuestionInfo entries. A syntax error in the literal would
				// throw here, after markInfo has already been replaced.
				questionInfos = gson.fromJson(questionJson, listType);

				// Index 0 is the question whose id matches the answer's question_id. The list must
				// be non-empty, or get throws IndexOutOfBoundsException. markInfo may still be
				// null at this point if the answer literal parsed to nothing, and it is passed
				// through unchecked.
				correctWidget.loadEleanMark(questionInfos.get(0), markInfo);
			}
		});

		// Loads a multi-question subjective sample and picks the third question from it.
		btn_queSubjective.setOnClickListener(new View.OnClickListener() {
			// Runs the same three steps as the objective handler, parse answer, attach image
			// answer, parse question list, with different literals and a different index.
			@Override
			public void onClick(View v) {
				
				// Student answer whose single sub answer is empty and whose top-level answer is an
				// escaped image-answer document. In the Java source each \\\" becomes \" inside
				// the outer JSON, which Gson unescapes to a plain quote. That leaves a valid inner
				// object with a type string and a data array of one entry holding id, url and
				// server_url, which is the shape the nested parse reads.
				String answer = "  {\n" +
						"    \"session_id\": \"4d0e5061-30ba-4edf-b59b-2a4fc8241609\",\n" +
						"    \"app_id\": 0,\n" +
						"    \"user_id\": 2079929913,\n" +
						"    \"paper_id\": \"ecc71d85-33f6-4754-9693-d5ad88be523f\",\n" +
						"    \"paper_version\": 0,\n" +
						"    \"question_id\": \"5a201432-8458-49a2-96ea-146be26c1bf1\",\n" +
						"    \"question_version\": 0,\n" +
						"    \"question_answer_status\": 1,\n" +
						"    \"score\": 0.0,\n" +
						"    \"cost_seconds\": 0,\n" +
						"    \"marking_user_id\": 0,\n" +
						"    \"subs\": [\n" +
						"      {\n" +
						"        \"answer\": \"\",\n" +
						"        \"question_answer_status\": 1,\n" +
						"        \"score\": 0.0\n" +
						"      }\n" +
						"    ],\n" +
						"    \"answer\": \"{\\\"type\\\":\\\"cs_image\\\",\\\"data\\\":[{\\\"id\\\":\\\"006c0e1c-4b89-4390-9446-6993cb11a6d5\\\",\\\"url\\\":\\\"http://cs.example/v0.1/download?dentryId=006c0e1c-4b89-4390-9446-6993cb11a6d5\\\",\\\"server_url\\\":\\\"http://cs.example/v0.1\\\"}]}\"\n" +
						"  }";
				// Replaces any mark info left by another button; from here on the widget is fed
				// only this handler's answer.
				markInfo = gson.fromJson(answer, QuestionEleanMarkInfo.class);
				if (markInfo != null) {
					// Here the string does hold a JSON object, so Gson builds a non-null
					// ImageAnswerInfo from it and the next lines attach it.
					ImageAnswerInfo imageAnswerInfo = gson.fromJson(markInfo.getAnswer(), ImageAnswerInfo.class);
					if(imageAnswerInfo != null) {
						// Attaching happens before loadEleanMark below, so the widget receives the
						// mark info already carrying its image answer rather than the bare outer
						// parse.
						markInfo.setImageAnswerInfo(imageAnswerInfo);
					}
				}

				// Same erased-generics workaround as in the objective handler; each handler builds
				// its own token, and they are interchangeable.
				Type listType = new TypeToken<ArrayList<QuestionInfo>>() {}.getType();
				// Eleven questions. Entries with several sub items carry a shared stem in
				// complex_body, while single-item entries leave it empty and put the full prompt
				// in the sub item body. Sub item scores equal their top mark tier. One entry
				// splits a 6-point sub item into three items coded 01, 02 and 03 worth 2 each, so
				// 2 + 2 + 2 = 6.
				String questionJson = "[\n" +
						"    {\n" +
						"        \"id\": \"0aeceff2-5a9b-46ee-bd8d-e2f510b52f7a\",\n" +
						"        \"complex_body\": \"<p>一工厂工业废水中可能含有<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/d76e180193c6498a9124428358352aa4.001.jpeg?v=20160325181742\\\" />和<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/d76e180193c6498a9124428358352aa4.002.jpeg?v=20160325181742\\\" />，科研小组取少量工业废水水样，向其中加入Zn粉和Cu粉的混合物，过滤后，溶液为蓝色。</p>\",\n" +
						"        \"complex_explanation\": \"\",\n" +
						"        \"question_type\": 50,\n" +
						"        \"subjective\": true,\n" +
						"        \"sub_items\": [\n" +
						"            {\n" +
						"                \"body\": \"<p>关于工业废水你能得出的结论是________；</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"一定含有AgNO<span style=\\\" vertical-align:sub; \\\">3</span>，可能含有Al(NO<span style=\\\" vertical-align:sub; \\\">3</span>)<span style=\\\" vertical-align:sub; \\\">3</span><br/>\",\n" +
						"                                \"score\": \"4\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>030401</p>\",\n" +
						"                \"answer\": \"<p>一定含有<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/d76e180193c6498a9124428358352aa4.003.jpeg?v=20160325181742\\\" />，可能含有<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/d76e180193c6498a9124428358352aa4.004.jpeg?v=20160325181742\\\" /></p>\",\n" +
						"                \"score\": 4,\n" +
						"                \"sq_code\": \"030401\",\n" +
						"                \"options\": []\n" +
						"            },\n" +
						"            {\n" +
						"                \"body\": \"<p>过滤时，滤纸上一定有【1】，可能有【2】；滤液中一定有【3】。</p>\",\n" +
						"                \"question_type\": 20,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"滤纸上一定有Ag，可能有Cu，滤液中一定有Zn(NO<span style=\\\" vertical-align:sub; \\\">3</span>)<span style=\\\" vertical-align:sub; \\\">2</span>，Cu(NO<span style=\\\" vertical-align:sub; \\\">3</span>)<span style=\\\" vertical-align:sub; \\\">2</span><br/>\",\n" +
						"                                \"score\": \"4\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>030402</p>\",\n" +
						"                \"answer\": \"[{\\\"type\\\":\\\"sequence\\\",\\\"index\\\":[1],\\\"value\\\":[\\\"Ag\\\"]},{\\\"type\\\":\\\"sequence\\\",\\\"index\\\":[2],\\\"value\\\":[\\\"Cu\\\"]},{\\\"type\\\":\\\"sequence\\\",\\\"index\\\":[3],\\\"value\\\":[\\\"Zn(NO3)2，Cu(NO3)2\\\"]}]\",\n" +
						"                \"score\": 4,\n" +
						"                \"sq_code\": \"030402\",\n" +
						"                \"options\": []\n" +
						"            }\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"id\": \"2149857e-8b6c-4c7b-87a0-6321963779d2\",\n" +
						"        \"complex_body\": \"<p>某同学通过燃烧实验证明蜡烛含有碳、氢元素。</p>\",\n" +
						"        \"complex_explanation\": \"\",\n" +
						"        \"question_type\": 50,\n" +
						"        \"subjective\": true,\n" +
						"        \"sub_items\": [\n" +
						"            {\n" +
						"                \"body\": \"<p>你觉得需要获得的关键证据是什么？</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"检验产物中含有H<span style=\\\" vertical-align:sub; \\\">2</span>O和CO<span style=\\\" vertical-align:sub; \\\">2</span>，或者干冷烧杯壁有液滴，澄清石灰水变浑<br/>\",\n" +
						"                                \"score\": \"3\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>020401</p>\",\n" +
						"                \"answer\": \"<p>检验产物中含有<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/95b0b594019c4d00b4f5240e3881c300.001.jpeg?v=20160325181742\\\" />和<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/95b0b594019c4d00b4f5240e3881c300.002.jpeg?v=20160325181742\\\" />，或者干冷烧杯壁有液滴，澄清石灰水变浑。</p>\",\n" +
						"                \"score\": 3,\n" +
						"                \"sq_code\": \"020401\",\n" +
						"                \"options\": []\n" +
						"            },\n" +
						"            {\n" +
						"                \"body\": \"<p>请说明你的理由？</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"反应物为蜡烛和氧气，氧气中只有氧元素，若产物中含有碳、氢元素，则说明碳氢元素来源于蜡烛<br/>\",\n" +
						"                                \"score\": \"1\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>020402</p>\",\n" +
						"                \"answer\": \"<p>反应物为蜡烛和氧气，氧气中只有氧元素，若产物中含有碳、氢元素，则说明碳氢元素来源于蜡烛。</p>\",\n" +
						"                \"score\": 1,\n" +
						"                \"sq_code\": \"020402\",\n" +
						"                \"options\": []\n" +
						"            }\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"id\": \"2ee529b0-2f01-454f-872e-4c842997c090\",\n" +
						"        \"complex_body\": \"\",\n" +
						"        \"complex_explanation\": \"\",\n" +
						"        \"question_type\": 25,\n" +
						"        \"subjective\": true,\n" +
						"        \"sub_items\": [\n" +
						"            {\n" +
						"                \"body\": \"<span><p>同学们经常通过化学实验研究物质性质。</p><p>同学们准备研究二氧化碳的性质，实验室如何制备二氧化碳？请你写出完整实验方案，必要时可画图说明。</p><p><img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/7841fde949244b05b61a5e72c71a3ffd.001.png?v=20160325181742\\\" /></p></span>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"制备原理（碳酸钙与盐酸反应，或碳酸钠与盐酸、碳酸氢钠与盐酸）、制取装置（锥形瓶与分液漏斗 或其他合理装置（分液漏斗要求伸到液面下）<br/>）、收集装置（导管和集气瓶(向下排空气要求导管伸到瓶底)，其他合理装置）、分离装置（浓硫酸、饱和碳酸氢钠二者之一，或者其他能实现分离目标的装置和试剂）均对<br/>\",\n" +
						"                                \"score\": \"10\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"制备原理、制取装置、收集装置、分离装置任意3个正确。<br/>\",\n" +
						"                                \"score\": \"6\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"制备原理、制取装置、收集装置、分离装置任意2个正确。<br/>\",\n" +
						"                                \"score\": \"4\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"制备原理、制取装置、收集装置、分离装置任意1个正确。<br/>\",\n" +
						"                                \"score\": \"2\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他<br/>\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>050101</p>\",\n" +
						"                \"answer\": \"<p>制备原理（碳酸钙与盐酸反应，或碳酸钠与盐酸、碳酸氢钠与盐酸）、制取装置（锥形瓶与分液漏斗或其他合理装置（分液漏斗要求伸到液面下））、收集装置（导管和集气瓶（向下排空气要求导管伸到瓶底)，其他合理装置）、分离装置（浓硫酸、饱和碳酸氢钠二者之一，或者其他能实现分离目标的装置和试剂）</p>\",\n" +
						"                \"score\": 10,\n" +
						"                \"sq_code\": \"050101\",\n" +
						"                \"options\": []\n" +
						"            }\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"id\": \"3dc18318-379c-4e17-a19a-5e86bad1ed3c\",\n" +
						"        \"complex_body\": \"<p>蛋白质分子复杂，一种蛋白质分子的分子式为<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/6074a859c2b74045ac80f30bdc79b6e7.001.jpeg?v=20160325181742\\\" />。牛奶中的主要营养物质是蛋白质，蛋白质含量高的牛奶质量相对好。</p>\",\n" +
						"        \"complex_explanation\": \"\",\n" +
						"        \"question_type\": 50,\n" +
						"        \"subjective\": true,\n" +
						"        \"sub_items\": [\n" +
						"            {\n" +
						"                \"body\": \"<p>我国检测牛奶质量曾经使用下述方法：将牛奶中的蛋白质全部转变为氨（<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/6074a859c2b74045ac80f30bdc79b6e7.002.jpeg?v=20160325181742\\\" />），通过测定氨中氮的含量确定牛奶的质量等级。这个检测方法的依据是“化学变化中元素守恒”。请你解释为什么“化学变化中元素守恒”？</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"化学变化中原子不变。同一类原子统称为元素，所以元素守恒。<br/>\",\n" +
						"                                \"score\": \"1\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>020601</p>\",\n" +
						"                \"answer\": \"<p>化学变化中原子不变。同一类原子统称为元素，所以元素守恒。</p>\",\n" +
						"                \"score\": 1,\n" +
						"                \"sq_code\": \"020601\",\n" +
						"                \"options\": []\n" +
						"            },\n" +
						"            {\n" +
						"                \"body\": \"<p>三聚氰胺的化学式为：<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/6074a859c2b74045ac80f30bdc79b6e7.003.jpeg?v=20160325181742\\\" />，曾经有不法分子将三聚氰胺掺入奶粉中获利。不法分子选择在奶粉中掺入三聚氰胺，说明三聚氰胺具有什么特征？</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"含氮量高，可转化为氨 （可包括可溶、无味、低毒等）<br/>\",\n" +
						"                                \"score\": \"3\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"含氮量高<br/>\",\n" +
						"                                \"score\": \"1\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>020602</p>\",\n" +
						"                \"answer\": \"<p>含氮量高，可转化为氨（可包括可溶、无味、低毒等）。</p>\",\n" +
						"                \"score\": 3,\n" +
						"                \"sq_code\": \"020602\",\n" +
						"                \"options\": []\n" +
						"            }\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"id\": \"671bd2a4-b214-4f5c-8ec9-c4c18fa747c1\",\n" +
						"        \"complex_body\": \"<span><p>小丽查阅资料：Na、Mg、Fe与水反应的条件如下表所示。</p><p><img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/7992541897ab43e1a3acdeb0bc336709.001.png?v=20160325181742\\\" /></p></span>\",\n" +
						"        \"complex_explanation\": \"\",\n" +
						"        \"question_type\": 50,\n" +
						"        \"subjective\": true,\n" +
						"        \"sub_items\": [\n" +
						"            {\n" +
						"                \"body\": \"<p>综合表中资料，写出你的推测。</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"Na、Mg、Al的金属活动性依次降低，且为氢前金属<br/>\",\n" +
						"                                \"score\": \"5\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>040201</p>\",\n" +
						"                \"answer\": \"<p>Na、Mg、Al的金属活动性依次降低，且为氢前金属</p>\",\n" +
						"                \"score\": 5,\n" +
						"                \"sq_code\": \"040201\",\n" +
						"                \"options\": []\n" +
						"            },\n" +
						"            {\n" +
						"                \"body\": \"<p>是否可以将第3组实验改为Fe与盐酸，说明理由？</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"不能，对比时需要控制变量。<br/>\",\n" +
						"                                \"score\": \"5\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>040202</p>\",\n" +
						"                \"answer\": \"<p>不能，对比时需要控制变量。</p>\",\n" +
						"                \"score\": 5,\n" +
						"                \"sq_code\": \"040202\",\n" +
						"                \"options\": []\n" +
						"            }\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"id\": \"7eb69f71-40d3-43ff-a6ed-8edd368bfb5c\",\n" +
						"        \"complex_body\": \"\",\n" +
						"        \"complex_explanation\": \"\",\n" +
						"        \"question_type\": 25,\n" +
						"        \"subjective\": true,\n" +
						"        \"sub_items\": [\n" +
						"            {\n" +
						"                \"body\": \"<p>某同学将Fe与<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/2435d1578f8b487baea3f4ba05177954.001.jpeg?v=20160325181742\\\" />溶液、Zn与<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/2435d1578f8b487baea3f4ba05177954.002.jpeg?v=20160325181742\\\" />溶液分别混合，观察现象。你认为他的实验目的是什么？</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"比较铁和铜的金属活动性；锌和铜的金属活动性<br/>\",\n" +
						"                                \"score\": \"4\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>030301</p>\",\n" +
						"                \"answer\": \"<p>比较铁和铜的金属活动性；锌和铜的金属活动性</p>\",\n" +
						"                \"score\": 4,\n" +
						"                \"sq_code\": \"030301\",\n" +
						"                \"options\": []\n" +
						"            }\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"id\": \"888ec6d6-1f3e-4e18-b7b1-963020da7fca\",\n" +
						"        \"complex_body\": \"\",\n" +
						"        \"complex_explanation\": \"\",\n" +
						"        \"question_type\": 25,\n" +
						"        \"subjective\": true,\n" +
						"        \"sub_items\": [\n" +
						"            {\n" +
						"                \"body\": \"<span><p>小丽在网络中看到镁是航空工业的重要材料，欲通过实验探究镁的性质。</p><p>小丽推测镁能与<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/671ead196dad463b97e6f95240686b37.001.jpeg?v=20160325181742\\\" />反应、与稀盐酸反应、与硫酸铜溶液反应，请写出小丽推测的依据。</p></span>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"镁在金属活动顺序表中，是氢前金属<br/>\",\n" +
						"                                \"score\": \"10\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>040101</p>\",\n" +
						"                \"answer\": \"<p>镁在金属活动顺序表中，是氢前金属</p>\",\n" +
						"                \"score\": 10,\n" +
						"                \"sq_code\": \"040101\",\n" +
						"                \"options\": []\n" +
						"            }\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"id\": \"9c8e3c54-021e-4569-ade8-e3a7fbe651c9\",\n" +
						"        \"complex_body\": \"\",\n" +
						"        \"complex_explanation\": \"\",\n" +
						"        \"question_type\": 25,\n" +
						"        \"subjective\": true,\n" +
						"        \"sub_items\": [\n" +
						"            {\n" +
						"                \"body\": \"<p>锌片放置在空气中表面会变暗，经检测表面物质为<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/60dc1da6920b4770b38c1b54b9aaf82c.001.jpeg?v=20160325181742\\\" />，有同学认为空气中的氧气起了重要作用，也有同学认为，空气中的氧气有可能没有参与反应。你的观点是什么？理由是什么？</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"氧气一定参与反应。理由是锌片从单质锌变为Zn<span style=\\\" vertical-align:sub; \\\">2</span>(OH)<span style=\\\" vertical-align:sub; \\\">2</span>CO<span style=\\\" vertical-align:sub; \\\">3</span>，增加了碳、氢、氧三种元素，这些元素均来自于空气，但是空气中水中氢氧原子个数比为2:1，二氧化碳中碳氧原子个数比为1:2，而此物质中氢氧原子个数比和碳氧原子个数比都低于空气中的水和二氧化碳，因此必须有另外的物质提供氧元素，应该是氧气。<br/>\",\n" +
						"                                \"score\": \"4\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>030201</p>\",\n" +
						"                \"answer\": \"<p>氧气一定参与反应。理由是锌片从单质锌变为<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/60dc1da6920b4770b38c1b54b9aaf82c.002.jpeg?v=20160325181742\\\" />，增加了碳、氢、氧三种元素，这些元素均来自于空气，但是空气中水中氢氧原子个数比为2:1，二氧化碳中碳氧原子个数比为1:2，而此物质中氢氧原子个数比和碳氧原子个数比都低于空气中的水和二氧化碳，因此必须有另外的物质提供氧元素，应该是氧气。</p>\",\n" +
						"                \"score\": 4,\n" +
						"                \"sq_code\": \"030201\",\n" +
						"                \"options\": []\n" +
						"            }\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"id\": \"abb42b37-fafe-4f62-9d7f-03c09bc1bdbd\",\n" +
						"        \"complex_body\": \"\",\n" +
						"        \"complex_explanation\": \"\",\n" +
						"        \"question_type\": 25,\n" +
						"        \"subjective\": true,\n" +
						"        \"sub_items\": [\n" +
						"            {\n" +
						"                \"body\": \"<span><p>对物质组成和结构的研究，是化学学科的重要内容。</p><p>填写下表中的空白。</p><p><img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/aff22c6f2e8c40418f7f080ba45f75e3.001.png?v=20160325181742\\\" /></p><p>①________   ②________③________  ④________   ⑤________</p></span>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"氮气、氧化钾<br/>\",\n" +
						"                                \"score\": \"2\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    },\n" +
						"                    {\n" +
						"                        \"standard_code\": \"02\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"Fe<span style=\\\" vertical-align:sub; \\\">2</span>(SO<span style=\\\" vertical-align:sub; \\\">4</span>)<span style=\\\" vertical-align:sub; \\\">3</span><br/>\",\n" +
						"                                \"score\": \"2\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    },\n" +
						"                    {\n" +
						"                        \"standard_code\": \"03\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"单质、氧化物（或者化合物）<br/>\",\n" +
						"                                \"score\": \"2\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>020101</p>\",\n" +
						"                \"answer\": \"<p>氮气、氧化钾（2分）；<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/aff22c6f2e8c40418f7f080ba45f75e3.002.jpeg?v=20160325181742\\\" />（2分）；单质、氧化物（或者化合物）（2分）。</p>\",\n" +
						"                \"score\": 6,\n" +
						"                \"sq_code\": \"020101\",\n" +
						"                \"options\": []\n" +
						"            }\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"id\": \"b030e5af-65b8-4910-99b6-efa19183e45b\",\n" +
						"        \"complex_body\": \"\",\n" +
						"        \"complex_explanation\": \"\",\n" +
						"        \"question_type\": 25,\n" +
						"        \"subjective\": true,\n" +
						"        \"sub_items\": [\n" +
						"            {\n" +
						"                \"body\": \"<p>氢元素和氯元素可以构成化合物HCl。请解释为什么该物质中氢原子、氯原子的个数比是1:1，而不是其他比例关系？</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"氢元素化合价为+1价；氯元素化合价为-1价<br/>\",\n" +
						"                                \"score\": \"1\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>020301</p>\",\n" +
						"                \"answer\": \"<p>氢元素化合价为+1价；氯元素化合价为-1价</p>\",\n" +
						"                \"score\": 1,\n" +
						"                \"sq_code\": \"020301\",\n" +
						"                \"options\": []\n" +
						"            }\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"id\": \"cc75183d-0412-4647-8796-244c45179684\",\n" +
						"        \"complex_body\": \"<p>某未知气体一定条件下可分解为氮气和氢气，且氮气和氢气的体积比为1:2，已知在相同条件下，气体的体积比等于气体的分子个数比。</p>\",\n" +
						"        \"complex_explanation\": \"\",\n" +
						"        \"question_type\": 50,\n" +
						"        \"subjective\": true,\n" +
						"        \"sub_items\": [\n" +
						"            {\n" +
						"                \"body\": \"<p>通过以上信息，你能得到关于该未知气体组成的什么结论？</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"知道物质由氮元素、氢元素组成，且原子个数比为1:2，或(NH<span style=\\\" vertical-align:sub; \\\">2</span>)<span style=\\\" vertical-align:sub; \\\">n</span><br/>\",\n" +
						"                                \"score\": \"3\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"知道物质由氮元素、氢元素组成，且写出化学式NH<span style=\\\" vertical-align:sub; \\\">2</span><br/>\",\n" +
						"                                \"score\": \"2\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"物质由氮元素、氢元素组成；<br/>\",\n" +
						"                                \"score\": \"1\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"该未知气体是由氮气和氢气组成的。\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>020501</p>\",\n" +
						"                \"answer\": \"<p>物质由氮元素、氢元素组成，且原子个数比为1:2，或<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/9ffd98573dce496cb1153860a5e2c4c1.001.jpeg?v=20160325181742\\\" />。</p>\",\n" +
						"                \"score\": 3,\n" +
						"                \"sq_code\": \"020501\",\n" +
						"                \"options\": []\n" +
						"            },\n" +
						"            {\n" +
						"                \"body\": \"<p>请写出你的结论和你的依据。</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"由氮气与氢气的体积比1:2，气体的体积比等于气体的分子个数比，知道氮气和氢气的分子个数比都是1:2，而氮气和氢气都是双原子分子，所以氮原子和氢原子的原子个数比是1:2。<br/>\",\n" +
						"                                \"score\": \"1\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>020502</p>\",\n" +
						"                \"answer\": \"<p>由氮气与氢气的体积比1:2，气体的体积比等于气体的分子个数比，知道氮气和氢气的分子个数比都是1:2，而氮气和氢气都是双原子分子，所以氮原子和氢原子的原子个数比是1:2。</p>\",\n" +
						"                \"score\": 1,\n" +
						"                \"sq_code\": \"020502\",\n" +
						"                \"options\": []\n" +
						"            }\n" +
						"        ]\n" +
						"    }\n" +
						"]";
				// Yields an eleven-element list, so the fixed indexes used here and in the
				// combination handler are both within range.
				questionInfos = gson.fromJson(questionJson, listType);

				// Index 2 is the third entry: one sub item worth 10 whose single item offers five
				// graded tiers of 10, 6, 4, 2 and 0. This makes it the sample where a marker
				// chooses among partial scores rather than full or zero.
				correctWidget.loadEleanMark(questionInfos.get(2), markInfo);
			}
		});

		// Loads the same answer and question list as the subjective handler but selects the first
		// question, which is a multi-part one.
		btn_queCombination.setOnClickListener(new View.OnClickListener() {
			// Repeats the subjective handler's parsing with identical literals. Only the index
			// passed to loadEleanMark differs, so a change to the sample data has to be made in
			// both places to keep the two buttons consistent.
			@Override
			public void onClick(View v) {
				
				// Character-for-character the same answer document as the subjective handler,
				// including the escaped image-answer string.
				String answer = "  {\n" +
						"    \"session_id\": \"4d0e5061-30ba-4edf-b59b-2a4fc8241609\",\n" +
						"    \"app_id\": 0,\n" +
						"    \"user_id\": 2079929913,\n" +
						"    \"paper_id\": \"ecc71d85-33f6-4754-9693-d5ad88be523f\",\n" +
						"    \"paper_version\": 0,\n" +
						"    \"question_id\": \"5a201432-8458-49a2-96ea-146be26c1bf1\",\n" +
						"    \"question_version\": 0,\n" +
						"    \"question_answer_status\": 1,\n" +
						"    \"score\": 0.0,\n" +
						"    \"cost_seconds\": 0,\n" +
						"    \"marking_user_id\": 0,\n" +
						"    \"subs\": [\n" +
						"      {\n" +
						"        \"answer\": \"\",\n" +
						"        \"question_answer_status\": 1,\n" +
						"        \"score\": 0.0\n" +
						"      }\n" +
						"    ],\n" +
						"    \"answer\": \"{\\\"type\\\":\\\"cs_image\\\",\\\"data\\\":[{\\\"id\\\":\\\"006c0e1c-4b89-4390-9446-6993cb11a6d5\\\",\\\"url\\\":\\\"http://cs.example/v0.1/download?dentryId=006c0e1c-4b89-4390-9446-6993cb11a6d5\\\",\\\"server_url\\\":\\\"http://cs.example/v0.1\\\"}]}\"\n" +
						"  }";
				// Reassigns the shared field, so after this tap the commit button reports on the
				// combination load, not on any earlier one.
				markInfo = gson.fromJson(answer, QuestionEleanMarkInfo.class);
				if (markInfo != null) {
					// The nested string again holds an object with type and data, so this parse
					// produces the same image answer as the subjective handler.
					ImageAnswerInfo imageAnswerInfo = gson.fromJson(markInfo.getAnswer(), ImageAnswerInfo.class);
					if(imageAnswerInfo != null) {
						// Attached before loading, for the same reason as in the subjective
						// handler: the widget must see the image answer in the mark info it is
						// given.
						markInfo.setImageAnswerInfo(imageAnswerInfo);
					}
				}

				// Independent token for the same ArrayList<QuestionInfo> shape.
				Type listType = new TypeToken<ArrayList<QuestionInfo>>() {}.getType();
				// Same eleven-entry list as the subjective handler.
				String questionJson = "[\n" +
						"    {\n" +
						"        \"id\": \"0aeceff2-5a9b-46ee-bd8d-e2f510b52f7a\",\n" +
						"        \"complex_body\": \"<p>一工厂工业废水中可能含有<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/d76e180193c6498a9124428358352aa4.001.jpeg?v=20160325181742\\\" />和<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/d76e180193c6498a9124428358352aa4.002.jpeg?v=20160325181742\\\" />，科研小组取少量工业废水水样，向其中加入Zn粉和Cu粉的混合物，过滤后，溶液为蓝色。</p>\",\n" +
						"        \"complex_explanation\": \"\",\n" +
						"        \"question_type\": 50,\n" +
						"        \"subjective\": true,\n" +
						"        \"sub_items\": [\n" +
						"            {\n" +
						"                \"body\": \"<p>关于工业废水你能得出的结论是________；</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"一定含有AgNO<span style=\\\" vertical-align:sub; \\\">3</span>，可能含有Al(NO<span style=\\\" vertical-align:sub; \\\">3</span>)<span style=\\\" vertical-align:sub; \\\">3</span><br/>\",\n" +
						"                                \"score\": \"4\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>030401</p>\",\n" +
						"                \"answer\": \"<p>一定含有<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/d76e180193c6498a9124428358352aa4.003.jpeg?v=20160325181742\\\" />，可能含有<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/d76e180193c6498a9124428358352aa4.004.jpeg?v=20160325181742\\\" /></p>\",\n" +
						"                \"score\": 4,\n" +
						"                \"sq_code\": \"030401\",\n" +
						"                \"options\": []\n" +
						"            },\n" +
						"            {\n" +
						"                \"body\": \"<p>过滤时，滤纸上一定有【1】，可能有【2】；滤液中一定有【3】。</p>\",\n" +
						"                \"question_type\": 20,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"滤纸上一定有Ag，可能有Cu，滤液中一定有Zn(NO<span style=\\\" vertical-align:sub; \\\">3</span>)<span style=\\\" vertical-align:sub; \\\">2</span>，Cu(NO<span style=\\\" vertical-align:sub; \\\">3</span>)<span style=\\\" vertical-align:sub; \\\">2</span><br/>\",\n" +
						"                                \"score\": \"4\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>030402</p>\",\n" +
						"                \"answer\": \"[{\\\"type\\\":\\\"sequence\\\",\\\"index\\\":[1],\\\"value\\\":[\\\"Ag\\\"]},{\\\"type\\\":\\\"sequence\\\",\\\"index\\\":[2],\\\"value\\\":[\\\"Cu\\\"]},{\\\"type\\\":\\\"sequence\\\",\\\"index\\\":[3],\\\"value\\\":[\\\"Zn(NO3)2，Cu(NO3)2\\\"]}]\",\n" +
						"                \"score\": 4,\n" +
						"                \"sq_code\": \"030402\",\n" +
						"                \"options\": []\n" +
						"            }\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"id\": \"2149857e-8b6c-4c7b-87a0-6321963779d2\",\n" +
						"        \"complex_body\": \"<p>某同学通过燃烧实验证明蜡烛含有碳、氢元素。</p>\",\n" +
						"        \"complex_explanation\": \"\",\n" +
						"        \"question_type\": 50,\n" +
						"        \"subjective\": true,\n" +
						"        \"sub_items\": [\n" +
						"            {\n" +
						"                \"body\": \"<p>你觉得需要获得的关键证据是什么？</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"检验产物中含有H<span style=\\\" vertical-align:sub; \\\">2</span>O和CO<span style=\\\" vertical-align:sub; \\\">2</span>，或者干冷烧杯壁有液滴，澄清石灰水变浑<br/>\",\n" +
						"                                \"score\": \"3\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>020401</p>\",\n" +
						"                \"answer\": \"<p>检验产物中含有<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/95b0b594019c4d00b4f5240e3881c300.001.jpeg?v=20160325181742\\\" />和<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/95b0b594019c4d00b4f5240e3881c300.002.jpeg?v=20160325181742\\\" />，或者干冷烧杯壁有液滴，澄清石灰水变浑。</p>\",\n" +
						"                \"score\": 3,\n" +
						"                \"sq_code\": \"020401\",\n" +
						"                \"options\": []\n" +
						"            },\n" +
						"            {\n" +
						"                \"body\": \"<p>请说明你的理由？</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"反应物为蜡烛和氧气，氧气中只有氧元素，若产物中含有碳、氢元素，则说明碳氢元素来源于蜡烛<br/>\",\n" +
						"                                \"score\": \"1\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>020402</p>\",\n" +
						"                \"answer\": \"<p>反应物为蜡烛和氧气，氧气中只有氧元素，若产物中含有碳、氢元素，则说明碳氢元素来源于蜡烛。</p>\",\n" +
						"                \"score\": 1,\n" +
						"                \"sq_code\": \"020402\",\n" +
						"                \"options\": []\n" +
						"            }\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"id\": \"2ee529b0-2f01-454f-872e-4c842997c090\",\n" +
						"        \"complex_body\": \"\",\n" +
						"        \"complex_explanation\": \"\",\n" +
						"        \"question_type\": 25,\n" +
						"        \"subjective\": true,\n" +
						"        \"sub_items\": [\n" +
						"            {\n" +
						"                \"body\": \"<span><p>同学们经常通过化学实验研究物质性质。</p><p>同学们准备研究二氧化碳的性质，实验室如何制备二氧化碳？请你写出完整实验方案，必要时可画图说明。</p><p><img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/7841fde949244b05b61a5e72c71a3ffd.001.png?v=20160325181742\\\" /></p></span>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"制备原理（碳酸钙与盐酸反应，或碳酸钠与盐酸、碳酸氢钠与盐酸）、制取装置（锥形瓶与分液漏斗 或其他合理装置（分液漏斗要求伸到液面下）<br/>）、收集装置（导管和集气瓶(向下排空气要求导管伸到瓶底)，其他合理装置）、分离装置（浓硫酸、饱和碳酸氢钠二者之一，或者其他能实现分离目标的装置和试剂）均对<br/>\",\n" +
						"                                \"score\": \"10\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"制备原理、制取装置、收集装置、分离装置任意3个正确。<br/>\",\n" +
						"                                \"score\": \"6\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"制备原理、制取装置、收集装置、分离装置任意2个正确。<br/>\",\n" +
						"                                \"score\": \"4\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"制备原理、制取装置、收集装置、分离装置任意1个正确。<br/>\",\n" +
						"                                \"score\": \"2\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他<br/>\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>050101</p>\",\n" +
						"                \"answer\": \"<p>制备原理（碳酸钙与盐酸反应，或碳酸钠与盐酸、碳酸氢钠与盐酸）、制取装置（锥形瓶与分液漏斗或其他合理装置（分液漏斗要求伸到液面下））、收集装置（导管和集气瓶（向下排空气要求导管伸到瓶底)，其他合理装置）、分离装置（浓硫酸、饱和碳酸氢钠二者之一，或者其他能实现分离目标的装置和试剂）</p>\",\n" +
						"                \"score\": 10,\n" +
						"                \"sq_code\": \"050101\",\n" +
						"                \"options\": []\n" +
						"            }\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"id\": \"3dc18318-379c-4e17-a19a-5e86bad1ed3c\",\n" +
						"        \"complex_body\": \"<p>蛋白质分子复杂，一种蛋白质分子的分子式为<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/6074a859c2b74045ac80f30bdc79b6e7.001.jpeg?v=20160325181742\\\" />。牛奶中的主要营养物质是蛋白质，蛋白质含量高的牛奶质量相对好。</p>\",\n" +
						"        \"complex_explanation\": \"\",\n" +
						"        \"question_type\": 50,\n" +
						"        \"subjective\": true,\n" +
						"        \"sub_items\": [\n" +
						"            {\n" +
						"                \"body\": \"<p>我国检测牛奶质量曾经使用下述方法：将牛奶中的蛋白质全部转变为氨（<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/6074a859c2b74045ac80f30bdc79b6e7.002.jpeg?v=20160325181742\\\" />），通过测定氨中氮的含量确定牛奶的质量等级。这个检测方法的依据是“化学变化中元素守恒”。请你解释为什么“化学变化中元素守恒”？</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"化学变化中原子不变。同一类原子统称为元素，所以元素守恒。<br/>\",\n" +
						"                                \"score\": \"1\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>020601</p>\",\n" +
						"                \"answer\": \"<p>化学变化中原子不变。同一类原子统称为元素，所以元素守恒。</p>\",\n" +
						"                \"score\": 1,\n" +
						"                \"sq_code\": \"020601\",\n" +
						"                \"options\": []\n" +
						"            },\n" +
						"            {\n" +
						"                \"body\": \"<p>三聚氰胺的化学式为：<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/6074a859c2b74045ac80f30bdc79b6e7.003.jpeg?v=20160325181742\\\" />，曾经有不法分子将三聚氰胺掺入奶粉中获利。不法分子选择在奶粉中掺入三聚氰胺，说明三聚氰胺具有什么特征？</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"含氮量高，可转化为氨 （可包括可溶、无味、低毒等）<br/>\",\n" +
						"                                \"score\": \"3\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"含氮量高<br/>\",\n" +
						"                                \"score\": \"1\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>020602</p>\",\n" +
						"                \"answer\": \"<p>含氮量高，可转化为氨（可包括可溶、无味、低毒等）。</p>\",\n" +
						"                \"score\": 3,\n" +
						"                \"sq_code\": \"020602\",\n" +
						"                \"options\": []\n" +
						"            }\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"id\": \"671bd2a4-b214-4f5c-8ec9-c4c18fa747c1\",\n" +
						"        \"complex_body\": \"<span><p>小丽查阅资料：Na、Mg、Fe与水反应的条件如下表所示。</p><p><img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/7992541897ab43e1a3acdeb0bc336709.001.png?v=20160325181742\\\" /></p></span>\",\n" +
						"        \"complex_explanation\": \"\",\n" +
						"        \"question_type\": 50,\n" +
						"        \"subjective\": true,\n" +
						"        \"sub_items\": [\n" +
						"            {\n" +
						"                \"body\": \"<p>综合表中资料，写出你的推测。</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"Na、Mg、Al的金属活动性依次降低，且为氢前金属<br/>\",\n" +
						"                                \"score\": \"5\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>040201</p>\",\n" +
						"                \"answer\": \"<p>Na、Mg、Al的金属活动性依次降低，且为氢前金属</p>\",\n" +
						"                \"score\": 5,\n" +
						"                \"sq_code\": \"040201\",\n" +
						"                \"options\": []\n" +
						"            },\n" +
						"            {\n" +
						"                \"body\": \"<p>是否可以将第3组实验改为Fe与盐酸，说明理由？</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"不能，对比时需要控制变量。<br/>\",\n" +
						"                                \"score\": \"5\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>040202</p>\",\n" +
						"                \"answer\": \"<p>不能，对比时需要控制变量。</p>\",\n" +
						"                \"score\": 5,\n" +
						"                \"sq_code\": \"040202\",\n" +
						"                \"options\": []\n" +
						"            }\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"id\": \"7eb69f71-40d3-43ff-a6ed-8edd368bfb5c\",\n" +
						"        \"complex_body\": \"\",\n" +
						"        \"complex_explanation\": \"\",\n" +
						"        \"question_type\": 25,\n" +
						"        \"subjective\": true,\n" +
						"        \"sub_items\": [\n" +
						"            {\n" +
						"                \"body\": \"<p>某同学将Fe与<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/2435d1578f8b487baea3f4ba05177954.001.jpeg?v=20160325181742\\\" />溶液、Zn与<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/2435d1578f8b487baea3f4ba05177954.002.jpeg?v=20160325181742\\\" />溶液分别混合，观察现象。你认为他的实验目的是什么？</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"比较铁和铜的金属活动性；锌和铜的金属活动性<br/>\",\n" +
						"                                \"score\": \"4\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>030301</p>\",\n" +
						"                \"answer\": \"<p>比较铁和铜的金属活动性；锌和铜的金属活动性</p>\",\n" +
						"                \"score\": 4,\n" +
						"                \"sq_code\": \"030301\",\n" +
						"                \"options\": []\n" +
						"            }\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"id\": \"888ec6d6-1f3e-4e18-b7b1-963020da7fca\",\n" +
						"        \"complex_body\": \"\",\n" +
						"        \"complex_explanation\": \"\",\n" +
						"        \"question_type\": 25,\n" +
						"        \"subjective\": true,\n" +
						"        \"sub_items\": [\n" +
						"            {\n" +
						"                \"body\": \"<span><p>小丽在网络中看到镁是航空工业的重要材料，欲通过实验探究镁的性质。</p><p>小丽推测镁能与<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/671ead196dad463b97e6f95240686b37.001.jpeg?v=20160325181742\\\" />反应、与稀盐酸反应、与硫酸铜溶液反应，请写出小丽推测的依据。</p></span>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"镁在金属活动顺序表中，是氢前金属<br/>\",\n" +
						"                                \"score\": \"10\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>040101</p>\",\n" +
						"                \"answer\": \"<p>镁在金属活动顺序表中，是氢前金属</p>\",\n" +
						"                \"score\": 10,\n" +
						"                \"sq_code\": \"040101\",\n" +
						"                \"options\": []\n" +
						"            }\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"id\": \"9c8e3c54-021e-4569-ade8-e3a7fbe651c9\",\n" +
						"        \"complex_body\": \"\",\n" +
						"        \"complex_explanation\": \"\",\n" +
						"        \"question_type\": 25,\n" +
						"        \"subjective\": true,\n" +
						"        \"sub_items\": [\n" +
						"            {\n" +
						"                \"body\": \"<p>锌片放置在空气中表面会变暗，经检测表面物质为<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/60dc1da6920b4770b38c1b54b9aaf82c.001.jpeg?v=20160325181742\\\" />，有同学认为空气中的氧气起了重要作用，也有同学认为，空气中的氧气有可能没有参与反应。你的观点是什么？理由是什么？</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"氧气一定参与反应。理由是锌片从单质锌变为Zn<span style=\\\" vertical-align:sub; \\\">2</span>(OH)<span style=\\\" vertical-align:sub; \\\">2</span>CO<span style=\\\" vertical-align:sub; \\\">3</span>，增加了碳、氢、氧三种元素，这些元素均来自于空气，但是空气中水中氢氧原子个数比为2:1，二氧化碳中碳氧原子个数比为1:2，而此物质中氢氧原子个数比和碳氧原子个数比都低于空气中的水和二氧化碳，因此必须有另外的物质提供氧元素，应该是氧气。<br/>\",\n" +
						"                                \"score\": \"4\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>030201</p>\",\n" +
						"                \"answer\": \"<p>氧气一定参与反应。理由是锌片从单质锌变为<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/60dc1da6920b4770b38c1b54b9aaf82c.002.jpeg?v=20160325181742\\\" />，增加了碳、氢、氧三种元素，这些元素均来自于空气，但是空气中水中氢氧原子个数比为2:1，二氧化碳中碳氧原子个数比为1:2，而此物质中氢氧原子个数比和碳氧原子个数比都低于空气中的水和二氧化碳，因此必须有另外的物质提供氧元素，应该是氧气。</p>\",\n" +
						"                \"score\": 4,\n" +
						"                \"sq_code\": \"030201\",\n" +
						"                \"options\": []\n" +
						"            }\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"id\": \"abb42b37-fafe-4f62-9d7f-03c09bc1bdbd\",\n" +
						"        \"complex_body\": \"\",\n" +
						"        \"complex_explanation\": \"\",\n" +
						"        \"question_type\": 25,\n" +
						"        \"subjective\": true,\n" +
						"        \"sub_items\": [\n" +
						"            {\n" +
						"                \"body\": \"<span><p>对物质组成和结构的研究，是化学学科的重要内容。</p><p>填写下表中的空白。</p><p><img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/aff22c6f2e8c40418f7f080ba45f75e3.001.png?v=20160325181742\\\" /></p><p>①________   ②________③________  ④________   ⑤________</p></span>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"氮气、氧化钾<br/>\",\n" +
						"                                \"score\": \"2\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    },\n" +
						"                    {\n" +
						"                        \"standard_code\": \"02\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"Fe<span style=\\\" vertical-align:sub; \\\">2</span>(SO<span style=\\\" vertical-align:sub; \\\">4</span>)<span style=\\\" vertical-align:sub; \\\">3</span><br/>\",\n" +
						"                                \"score\": \"2\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    },\n" +
						"                    {\n" +
						"                        \"standard_code\": \"03\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"单质、氧化物（或者化合物）<br/>\",\n" +
						"                                \"score\": \"2\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>020101</p>\",\n" +
						"                \"answer\": \"<p>氮气、氧化钾（2分）；<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/aff22c6f2e8c40418f7f080ba45f75e3.002.jpeg?v=20160325181742\\\" />（2分）；单质、氧化物（或者化合物）（2分）。</p>\",\n" +
						"                \"score\": 6,\n" +
						"                \"sq_code\": \"020101\",\n" +
						"                \"options\": []\n" +
						"            }\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"id\": \"b030e5af-65b8-4910-99b6-efa19183e45b\",\n" +
						"        \"complex_body\": \"\",\n" +
						"        \"complex_explanation\": \"\",\n" +
						"        \"question_type\": 25,\n" +
						"        \"subjective\": true,\n" +
						"        \"sub_items\": [\n" +
						"            {\n" +
						"                \"body\": \"<p>氢元素和氯元素可以构成化合物HCl。请解释为什么该物质中氢原子、氯原子的个数比是1:1，而不是其他比例关系？</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"氢元素化合价为+1价；氯元素化合价为-1价<br/>\",\n" +
						"                                \"score\": \"1\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>020301</p>\",\n" +
						"                \"answer\": \"<p>氢元素化合价为+1价；氯元素化合价为-1价</p>\",\n" +
						"                \"score\": 1,\n" +
						"                \"sq_code\": \"020301\",\n" +
						"                \"options\": []\n" +
						"            }\n" +
						"        ]\n" +
						"    },\n" +
						"    {\n" +
						"        \"id\": \"cc75183d-0412-4647-8796-244c45179684\",\n" +
						"        \"complex_body\": \"<p>某未知气体一定条件下可分解为氮气和氢气，且氮气和氢气的体积比为1:2，已知在相同条件下，气体的体积比等于气体的分子个数比。</p>\",\n" +
						"        \"complex_explanation\": \"\",\n" +
						"        \"question_type\": 50,\n" +
						"        \"subjective\": true,\n" +
						"        \"sub_items\": [\n" +
						"            {\n" +
						"                \"body\": \"<p>通过以上信息，你能得到关于该未知气体组成的什么结论？</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"知道物质由氮元素、氢元素组成，且原子个数比为1:2，或(NH<span style=\\\" vertical-align:sub; \\\">2</span>)<span style=\\\" vertical-align:sub; \\\">n</span><br/>\",\n" +
						"                                \"score\": \"3\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"知道物质由氮元素、氢元素组成，且写出化学式NH<span style=\\\" vertical-align:sub; \\\">2</span><br/>\",\n" +
						"                                \"score\": \"2\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"物质由氮元素、氢元素组成；<br/>\",\n" +
						"                                \"score\": \"1\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"该未知气体是由氮气和氢气组成的。\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>020501</p>\",\n" +
						"                \"answer\": \"<p>物质由氮元素、氢元素组成，且原子个数比为1:2，或<img style='vertical-align:middle' src=\\\"http://img.example/s/p/3038/3e475d7eb33c4cf99398247293ddf6a2/9ffd98573dce496cb1153860a5e2c4c1.001.jpeg?v=20160325181742\\\" />。</p>\",\n" +
						"                \"score\": 3,\n" +
						"                \"sq_code\": \"020501\",\n" +
						"                \"options\": []\n" +
						"            },\n" +
						"            {\n" +
						"                \"body\": \"<p>请写出你的结论和你的依据。</p>\",\n" +
						"                \"question_type\": 25,\n" +
						"                \"items\": [\n" +
						"                    {\n" +
						"                        \"standard_code\": \"01\",\n" +
						"                        \"mark_items\": [\n" +
						"                            {\n" +
						"                                \"remark\": \"由氮气与氢气的体积比1:2，气体的体积比等于气体的分子个数比，知道氮气和氢气的分子个数比都是1:2，而氮气和氢气都是双原子分子，所以氮原子和氢原子的原子个数比是1:2。<br/>\",\n" +
						"                                \"score\": \"1\"\n" +
						"                            },\n" +
						"                            {\n" +
						"                                \"remark\": \"其他\",\n" +
						"                                \"score\": \"0\"\n" +
						"                            }\n" +
						"                        ]\n" +
						"                    }\n" +
						"                ],\n" +
						"                \"explanation\": \"<p>020502</p>\",\n" +
						"                \"answer\": \"<p>由氮气与氢气的体积比1:2，气体的体积比等于气体的分子个数比，知道氮气和氢气的分子个数比都是1:2，而氮气和氢气都是双原子分子，所以氮原子和氢原子的原子个数比是1:2。</p>\",\n" +
						"                \"score\": 1,\n" +
						"                \"sq_code\": \"020502\",\n" +
						"                \"options\": []\n" +
						"            }\n" +
						"        ]\n" +
						"    }\n" +
						"]";
				// Replaces questionInfos with a fresh eleven-element list; the list from any
				// earlier tap is no longer referenced.
				questionInfos = gson.fromJson(questionJson, listType);

				// Index 0 is the first entry: a shared stem plus two 4-point sub items. They
				// differ in question_type, and the second one's standard answer is a JSON array of
				// sequence objects for blanks 1 to 3. It is the only loaded sample that mixes sub
				// items of different types under one question.
				correctWidget.loadEleanMark(questionInfos.get(0), markInfo);
			}
		});

		// 主观题评分
		correctWidget.setOnscoreChangeListener(new OnScoreChangeListener() {
			// Called by the widget whenever a score changes. Only the total is used here; the
			// per-item MarkScoreItem argument is ignored.
			@Override
			public void onScoreChanged(float totalScore, MarkScoreItem markScoreSubItem) {
				// Overwrites the subjective button's label with a fixed prefix and the total. For
				// example, a total of 6 becomes "主观题：6.0", because float concatenation always
				// prints a decimal part. Nothing restores the original label when another sample
				// is loaded.
				btn_queSubjective.setText("主观题：" + totalScore);
			}
		});

		// Reads the widget's current marking result on demand; nothing is sent anywhere, it is
		// only displayed.
		btn_commit.setOnClickListener(new View.OnClickListener() {
			// Can be tapped before any data button. The outcome then depends entirely on what
			// getMarkResultInfo returns for an unloaded widget, and the null check below covers
			// the case where it returns nothing.
			@Override
			public void onClick(View v) {
				// Pulls the result from whichever sample the widget was last loaded with,
				// including scores chosen since that load.
				QuestionMarkResultInfo info = correctWidget.getMarkResultInfo();
				// A null result leaves both text views unchanged, with no message shown.
				if (info != null) {
					// Shows the remark text on its own in the upper view; a null remark is passed
					// straight to setText.
					jsonText.setText(info.getMarking_remark());
					// Builds two lines, the answer status and then the score, each ending in a
					// newline.
					resultText.setText("getQuestion_answer_status:" + info.getQuestion_answer_status() + "\n" +
							"getQuestion_answer_status:" + info.getScore() + "\n");
				}
			}
		});
	}
}
