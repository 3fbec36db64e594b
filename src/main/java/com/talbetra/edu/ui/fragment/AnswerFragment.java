/*
 * Shows one question of a paper, either as an answerable item (type 1) or with its answer,
 * analysis, knowledge point and expansion (type 2). onCreate takes the question by index from a
 * static list of one of two activities, so it must run before onCreateView, which builds the
 * views. Title, option bodies, analysis and expansion are assembled on worker threads and then
 * posted to a main-looper handler to be inserted. Selection state and colours come from static
 * answer-sheet records, read again on every RecordQuesEvent. In type 1 each tap regrades the
 * question, writes the record and uploads it, and for single choice it also posts a SkipQuesEvent.
 */
package com.talbetra.edu.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.event.RecordQuesEvent;
import com.talbetra.edu.event.SkipQuesEvent;
import com.talbetra.edu.model.ChildAttr;
import com.talbetra.edu.model.Paper;
import com.talbetra.edu.model.SheetModel;
import com.talbetra.edu.model.TestQuestion;
import com.talbetra.edu.ui.activities.PicturePreviewActivity;
import com.talbetra.edu.ui.activities.question.AnswerOrAnalysisActivity;
import com.talbetra.edu.ui.activities.question.ErrorAnalysisActivity;

import app.image.ImageUtil;
import app.image.NumberUtils;
import app.model.QuestionType;
import app.ui.span.BitmapImageSpan;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AnswerFragment extends Fragment {

    /**
     * Argument key for the question's index into the static question list of the source activity.
     */
    public static final String QUESTION_KEY = "question";
    /**
     * The long stored under this key is read back into examId, which is then sent to the server
     * with every upload.
     */
    public static final String PAPER_NAME_KEY = "paper_name";
    /**
     * Argument key for where: 1 takes the question from ErrorAnalysisActivity, any other value
     * takes it from AnswerOrAnalysisActivity.
     */
    public static final String WHERE_KEY = "where";
    /**
     * Option index i is shown and graded as OPTION_LETTERS[i], so a question can have at most ten
     * options; an eleventh would index past this array in addOption and checkAnswer.
     */
    public static final String[] OPTION_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};

    /**
     * Set in onCreateView and released in onDestroyView; releasing it also nulls the bound views
     * that the posted insertions check.
     */
    public Unbinder unbinder;
    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.flag_iv)
    public ImageView flagIv;
    @BindView(R.id.ques_ll)
    public LinearLayout quesLl;
    @BindView(R.id.answer_ll)
    public LinearLayout answerLl;
    @BindView(R.id.analysis_cv)
    public CardView analysisCv;
    @BindView(R.id.analysis_ll)
    public LinearLayout analysisLl;
    @BindView(R.id.expand_cv)
    public CardView expandCv;
    @BindView(R.id.expand_ll)
    public LinearLayout expandLl;
    @BindView(R.id.origin_tv)
    public TextView originTv;
    @BindView(R.id.point_cv)
    public CardView pointCv;
    @BindView(R.id.point_tv)
    public TextView pointTv;
    /**
     * Taken from a static list by index rather than from the bundle, so the source list must still
     * hold the question when onCreate runs.
     */
    public TestQuestion testQuestion;
    /**
     * Read from PAPER_NAME_KEY; sent with every record and progress upload and passed to each
     * Record.isRight call.
     */
    public long examId;

    public Paper paper;
    /**
     * 1 makes options tappable and records progress on pause; 2 shows the result row, the
     * right/wrong flag and the analysis cards.
     */
    public int questionType;
    /**
     * One label per option, in option order, filled by addOption; the letter text is what
     * refreshSheetState matches against record and answer strings.
     */
    public TextView[] optionViews;
    /**
     * Parallel to optionViews: entry i tells whether option i is chosen, and checkAnswer turns the
     * true entries into the answer string.
     */
    public ArrayList<Boolean> selected;
    /**
     * resultTv and myAnswerTv exist only when questionType is 2 and the question has options;
     * refreshSheetState writes to them in that mode.
     */
    public TextView resultTv;
    public TextView myAnswerTv;
    /**
     * Question count shown in the header after the number, e.g. number 3 with total 20 gives
     * "(3/20)".
     */
    public int total;

    /**
     * True when the question's sort equals the SINGLE label; it picks circle rather than corner
     * shapes and limits selection to one option.
     */
    public boolean singleChoice;
    /**
     * Main-looper handler; the worker threads that build content post all view insertion and image
     * binding through it.
     */
    public Handler handler;
    /**
     * 1 selects the error-analysis sources; refreshSheetState uses AnswerOrAnalysisActivity's
     * sheet only for 0.
     */
    public int where;

    /**
     * Bundles the arguments read back in onCreate: type becomes questionType, question is the list
     * index, and paperName is read as examId.
     */
    public static AnswerFragment newInstance(int type, int question, int total, long paperName, int where) {
        AnswerFragment fragment = new AnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(QUESTION_KEY, question);
        bundle.putInt("type", type);
        bundle.putInt("total", total);
        bundle.putLong(PAPER_NAME_KEY, paperName);
        bundle.putInt(WHERE_KEY, where);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args;
        // The fields below are set only from arguments, so the fragment relies on being created
        // through newInstance.
        if (getArguments() != null) {
            args = getArguments();
            questionType = args.getInt("type");
            total = args.getInt("total");
            where = args.getInt(WHERE_KEY);
            examId = args.getLong(PAPER_NAME_KEY);
            if (where == 1) {
                // The question argument is the index; where 1 uses the error-analysis list, and
                // any other value uses the answer/analysis list.
                testQuestion = ErrorAnalysisActivity.questions.get(args.getInt(QUESTION_KEY));
            } else {
                testQuestion = AnswerOrAnalysisActivity.questions.get(args.getInt(QUESTION_KEY));
            }
            // One slot per option group; a question without options gets an empty array, so the
            // option loops elsewhere do nothing.
            optionViews = new TextView[testQuestion.getOptions() == null ? 0 : testQuestion.getOptions().size()];
            singleChoice = QuestionType.SINGLE.getLabel().equals(testQuestion.getExamQuesSort());
        }
        // Every option starts unselected; refreshSheetState later overwrites the entries from the
        // saved record.
        selected = new ArrayList<>();
        for (int i = 0; i < optionViews.length; i++) {
            selected.add(false);
        }
        handler = new Handler(Looper.getMainLooper());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout comes from getLayoutId and must contain every id bound above.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Header text, e.g. name "Choice", number 3 and total 20 give "Choice(3/20)".
        typeTv.setText(testQuestion.getExamQuesName() + "(" + testQuestion.getExamNumber() + "/" + total + ")");
        // Starts the title on a worker thread; its views reach quesLl through the handler, after
        // this method has returned.
        loadTitleAsync();
        List<List<ChildAttr>> ops = testQuestion.getOptions();
        if (ops != null) {
            // Options are added in order, so index i in optionViews, selected and OPTION_LETTERS
            // all refer to the same option.
            for (int i = 0; i < ops.size(); i++) {
                addOption(i, ops.get(i));
            }
            // The result row goes after all option rows in answerLl and shows the stored right
            // answer at once; refreshSheetState fills in the verdict and the user's answer.
            if (questionType == 2) {
                View resultsView = LayoutInflater.from(getContext()).inflate(R.layout.item_question_result_option, answerLl, false);
                resultTv = resultsView.findViewById(R.id.result_tv);
                TextView rightAnswerTv = resultsView.findViewById(R.id.right_answer_tv);
                myAnswerTv = resultsView.findViewById(R.id.my_answer_tv);
                rightAnswerTv.setText(testQuestion.getExamAnswer());
                answerLl.addView(resultsView);
            }
        }
        if (questionType == 2) {
            flagIv.setVisibility(View.VISIBLE);
            analysisCv.setVisibility(View.VISIBLE);
            loadParsingAsync();
            // The knowledge point card shows only when the point text is non-empty; it shows the
            // type path, e.g. "X->Y->Z", and the source.
            if (!TextUtils.isEmpty(testQuestion.getExamExpoint())) {
                pointCv.setVisibility(View.VISIBLE);
                pointTv.setText(testQuestion.getExamExpointType() + "->" + testQuestion.getExamExpointTypeTwo() + "->" + testQuestion.getExamExpoint());
                originTv.setText(testQuestion.getExamSource());
            }
            // The card appears for any non-null expansion list; with an empty list it stays
            // visible but empty, because buildExpansion adds nothing.
            if (testQuestion.getExamExpansion() != null) {
                expandCv.setVisibility(View.VISIBLE);
                loadExpansionAsync();
            }
        }
        // The pager's own attach transaction can create the view of a page once more after it was
        // added; the page stays registered once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after the options exist, because it colours optionViews and restores selected from
        // the sheet record.
        refreshSheetState();
        return view;
    }

    /**
     * Each loader starts a new thread per call and keeps no reference to it; results arrive only
     * through handler posts.
     */
    private void loadParsingAsync() {
        new Thread(this::buildParsing).start();
    }

    private void loadExpansionAsync() {
        new Thread(this::buildExpansion).start();
    }

    private void loadTitleAsync() {
        new Thread(this::buildTitle).start();
    }

    /**
     * One thread per option row, so a question with four options starts four threads besides the
     * title thread.
     */
    private void loadOptionsAsync(LinearLayout layout, List<ChildAttr> options) {
        new Thread(() -> buildOptions(options, layout)).start();
    }

    /**
     * Restores the question's state from the answer sheet shared with the hosting activity: the
     * mark, the flag icon, option colours and selection, and in type 2 the result row. An empty
     * sheet leaves everything as addOption drew it.
     */
    private void refreshSheetState() {
        List<SheetModel.Sheet.Section.Record> sheetData;
        // where 0 reads AnswerOrAnalysisActivity's sheet; every other value reads
        // ErrorAnalysisActivity's.
        if (where == 0) {
            sheetData = AnswerOrAnalysisActivity.sheetData;
        } else {
            sheetData = ErrorAnalysisActivity.sheetData;
        }
        if (sheetData.size() > 0) {
            // The sheet is indexed by question number minus one; for where 1 the record is
            // searched by num instead, and the code falls back to that index when nothing matches.
            // Example: number 7 in a sheet whose third record has num 7 gives index 2.
            int index = testQuestion.getExamNumber() - 1;
            if (where == 1) {
                for (int i = 0; i < sheetData.size(); i++) {
                    if (testQuestion.getExamNumber() == sheetData.get(i).num) {
                        index = i;
                        break;
                    }
                }
            }
            SheetModel.Sheet.Section.Record record = sheetData.get(index);
            // Called with the exam id and question number before status is read below.
            record.isRight(examId, testQuestion.getExamNumber());
            // Status 1 shows the right icon; any other status, including 0 for unanswered, shows
            // the error icon.
            testQuestion.setMark(record.status);
            flagIv.setImageResource(record.status == 1 ? R.drawable.ic_ques_right : R.drawable.ic_ques_error);

            // A non-zero status means an answer was recorded. Letters are matched with contains
            // against the comma-joined option, e.g. "A,C"; in type 2 with answer "A,B", A and B
            // turn green, C red and D gray.
            if (record.status != 0) {
                for (int i = 0; i < optionViews.length; i++) {
                    String opTxt = optionViews[i].getText().toString();
                    optionViews[i].setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    if (record.option.contains(opTxt)) {
                        selected.set(i, true);
                        // In answering mode a chosen option is only marked blue, without showing
                        // whether it is right.
                        if (questionType == 1) {
                            optionViews[i].setBackgroundResource(singleChoice ? R.drawable.question_shape_circle_blue : R.drawable.question_shape_corner_blue);
                        } else {
                            if (testQuestion.getExamAnswer().contains(opTxt)) {
                                optionViews[i].setBackgroundResource(singleChoice ? R.drawable.question_shape_circle_green : R.drawable.question_shape_corner_green);
                            } else {
                                optionViews[i].setBackgroundResource(singleChoice ? R.drawable.question_shape_circle_red : R.drawable.question_shape_corner_red);
                            }
                        }
                    } else {
                        selected.set(i, false);
                        if (questionType == 2) {
                            if (testQuestion.getExamAnswer().contains(opTxt)) {
                                optionViews[i].setBackgroundResource(singleChoice ? R.drawable.question_shape_circle_green : R.drawable.question_shape_corner_green);
                            } else {
                                optionViews[i].setTextColor(ContextCompat.getColor(getContext(), R.color.gray_999));
                                optionViews[i].setBackgroundResource(singleChoice ? R.drawable.question_shape_circle_gray : R.drawable.question_shape_corner_gray);
                            }
                        } else {
                            optionViews[i].setTextColor(ContextCompat.getColor(getContext(), R.color.gray_999));
                            optionViews[i].setBackgroundResource(singleChoice ? R.drawable.question_shape_circle_gray : R.drawable.question_shape_corner_gray);
                        }
                    }
                }
            } else {
                // Unanswered: every option is gray, and in type 2 the right ones turn green so the
                // answer is still shown.
                for (TextView optionView : optionViews) {
                    optionView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_999));
                    optionView.setBackgroundResource(singleChoice ? R.drawable.question_shape_circle_gray : R.drawable.question_shape_corner_gray);
                    if (questionType == 2) {
                        if (testQuestion.getExamAnswer().contains(optionView.getText().toString())) {
                            optionView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                            optionView.setBackgroundResource(singleChoice ? R.drawable.question_shape_circle_green : R.drawable.question_shape_corner_green);
                        }
                    }
                }
            }
            // Finds the record by num for where 1 or by examNumber otherwise, independently of the
            // index chosen above; with no match the result row keeps its previous text.
            if (questionType == 2) {
                for (SheetModel.Sheet.Section.Record record1 : sheetData) {
                    if ((where == 1 ? record1.num : record1.examNumber) == testQuestion.getExamNumber()) {
                        // Full-width commas in the answer become ASCII commas and case is ignored,
                        // so answer "a，c" matches option "A,C"; a null option never matches.
                        boolean isRight = testQuestion.getExamAnswer().replaceAll("，", ",").equalsIgnoreCase(record1.option);
                        resultTv.setText(isRight ? R.string.question_right : R.string.question_error);
                        resultTv.setTextColor(ContextCompat.getColor(getContext(), isRight ? R.color.question_circle_blue : R.color.question_circle_red));
                        myAnswerTv.setText(record1.option == null ? "" : record1.option);
                        break;
                    }
                }
            }

        }
    }

    /**
     * 校验结果
     */
    private void checkAnswer() {
        // Letters of the chosen options are joined in option order with commas, e.g. selected
        // [true,false,true] gives "A,C"; for single choice only the first chosen letter is kept.
        StringBuilder ops = new StringBuilder();
        List<String> sss = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i)) {
                ops.append(OPTION_LETTERS[i]).append(",");
                sss.add(OPTION_LETTERS[i]);
                if (singleChoice) {
                    break;
                }
            }
        }
        // Mark 0 means nothing chosen, 1 right and 2 wrong; it stays 0 when no option is selected.
        testQuestion.setMark(0);
        if (ops.length() > 0) {
            // Removes the trailing comma left by the loop, so "A,C," becomes "A,C".
            ops.deleteCharAt(ops.length() - 1);
            // Same normalisation as refreshSheetState: answer "A，C" becomes "A,C" before the
            // case-insensitive compare.
            if (ops.toString().equalsIgnoreCase(testQuestion.getExamAnswer().replaceAll("，", ","))) {
                testQuestion.setMark(1);
            } else {
                testQuestion.setMark(2);
            }
        }
        // Always writes to AnswerOrAnalysisActivity's sheet at number minus one, whatever where
        // is; with an empty sheet the mark is set but nothing is stored or uploaded.
        if (AnswerOrAnalysisActivity.sheetData.size() > 0) {
            SheetModel.Sheet.Section.Record record = AnswerOrAnalysisActivity.sheetData.get(testQuestion.getExamNumber() - 1);
            record.status = testQuestion.getMark();
            // Rebuilds the same comma-joined letters from sss, so record.option equals the string
            // just graded, or "" when nothing is chosen.
            StringBuilder so = new StringBuilder();
            for (String s : sss) {
                so.append(s).append(",");
            }
            if (so.length() > 0) {
                so.deleteCharAt(so.length() - 1);
            }
            record.option = so.toString();
            record.isRight(examId, testQuestion.getExamNumber());
            // Sends the stored option to the server; no response is read.
            uploadOneRecord(record.option);
        }

    }

    private void addOption(int index, List<ChildAttr> options) {
        // Inflated with answerLl as parent for its layout params, but not attached until the end
        // of this method.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_answer_option, answerLl, false);
        TextView tv = view.findViewById(R.id.option_tv);
        // Needs the slot sized in onCreate; index must be below both that length and the ten
        // letters.
        optionViews[index] = tv;
        tv.setText(OPTION_LETTERS[index]);
        if (singleChoice) {
            tv.setBackgroundResource(R.drawable.question_shape_circle_gray);
        } else {
            tv.setBackgroundResource(R.drawable.question_shape_corner_gray);
        }
        // Taps are handled only in answering mode; in type 2 the options are display-only.
        if (questionType == 1) {
            view.setOnClickListener(v -> {
                // A tap on a chosen option clears it; a tap on an unchosen one selects it, and for
                // single choice it also clears every other option.
                if (selected.get(index)) {
                    selected.set(index, false);
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_999));
                    tv.setBackgroundResource(singleChoice ? R.drawable.question_shape_circle_gray : R.drawable.question_shape_corner_gray);
                } else {
                    if (singleChoice) {
                        for (int j = 0; j < optionViews.length; j++) {
                            selected.set(j, j == index);
                            optionViews[j].setTextColor(ContextCompat.getColor(getContext(), j == index ? R.color.colorPrimary : R.color.gray_999));
                            optionViews[j].setBackgroundResource(j == index ? R.drawable.question_shape_circle_blue : R.drawable.question_shape_circle_gray);
                        }
                    } else {
                        selected.set(index, true);
                        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                        tv.setBackgroundResource(R.drawable.question_shape_corner_blue);
                    }
                }
                // Every tap, including one that clears a choice, regrades the question and uploads
                // the result.
                checkAnswer();
                if (singleChoice) {
                    // For single choice, a SkipQuesEvent is posted 50 ms later; the Handler is
                    // created inside the click callback on the main thread, so it uses the main
                    // looper.
                    new Handler().postDelayed(this::postSkipEvent, 50);
                }
            });
        }
        LinearLayout optionLl = view.findViewById(R.id.option_ll);
        // The option's text and images are built off the main thread into option_ll, which sits
        // inside the row added below.
        loadOptionsAsync(optionLl, options);
        answerLl.addView(view);
    }

    /**
     * Runs on a worker thread and splits one option's content into views: text and small images
     * share one TextView, while each large image closes it and gets its own ImageView. Example:
     * text "x", a 200px image and text "y" give TextView "x", ImageView, TextView "y".
     */
    private void buildOptions(List optionss, final LinearLayout layout) {
        Context context = getContext();
        List<ChildAttr> options = optionss;
        if (options != null && options.size() > 0) {
            final List<View> viewList = new ArrayList<>();
            SpannableStringBuilder builder = new SpannableStringBuilder();
            TextView titleTv = new TextView(context);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            titleTv.setTextColor(ContextCompat.getColor(context, R.color.gray_666));
            titleTv.setLineSpacing(0, 1.5f);
            titleTv.setPadding(0, 0, 0, NumberUtils.dp2px(context, 8));
            for (int j = 0; j < options.size(); j++) {
                ChildAttr op = options.get(j);
                if (!TextUtils.isEmpty(op.getImage())) {
                    // An image with no height, or one over 90 after "px" is stripped, counts as
                    // large; otherwise the height must parse as an integer, so "40px" gives 40 and
                    // the image goes inline.
                    if (TextUtils.isEmpty(op.getHeight()) || ((Integer.parseInt(op.getHeight().replace("px", "")) > 90))) {
                        final ImageView imageView = new ImageView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.topMargin = NumberUtils.dp2px(context, 10);
                        imageView.setAdjustViewBounds(true);
                        // Width is capped at the screen width minus 60dp and height at 2.5 times
                        // that width; e.g. a 1080px screen at density 3 gives 900px and 2250px.
                        int width = ScreenUtils.getScreenWidth() - NumberUtils.dp2px(context, 60);
                        imageView.setMaxWidth(width);
                        imageView.setMaxHeight((int) (width * 2.5f));
                        imageView.setLayoutParams(layoutParams);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Image loading and the click listener are set on the main thread; these
                        // posts are queued before the final insertion post, so they run first.
                        handler.post(() -> bindOptionImage(context, imageView, op));
                        // The current TextView joins the list once, holding the text gathered so
                        // far; a large image that comes first therefore gets an empty TextView
                        // above it.
                        if (!viewList.contains(titleTv)) {
                            viewList.add(titleTv);
                            titleTv.setText(builder);
                        }
                        viewList.add(imageView);
                        // After the last item no new TextView is started, so the one already in
                        // the list is not added again at the end.
                        if (j != options.size() - 1) {
                            titleTv = new TextView(context);
                            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                            titleTv.setTextColor(ContextCompat.getColor(context, R.color.gray_666));
                            titleTv.setPadding(0, 0, 0, NumberUtils.dp2px(context, 8));
                            titleTv.setLineSpacing(0, 1.5f);
                            builder = new SpannableStringBuilder();
                        }
                    } else {
                        Bitmap bitmap = null;
                        try {
                            // Small images are downloaded synchronously on this worker thread;
                            // when the download fails the image is skipped and the text continues.
                            bitmap = BitmapFactory.decodeStream(new URL(op.getImage()).openStream());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (bitmap != null) {
                            // A one-character placeholder carries the image span, so the bitmap is
                            // drawn inline at this point of the text.
                            builder.append("i");
                            // Setting the bitmap density controls how it is scaled when the span
                            // draws it.
                            bitmap.setDensity(170);
                            BitmapImageSpan imageSpan = new BitmapImageSpan(context, bitmap);
                            builder.setSpan(imageSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(op.getTxt())) {
                        // Literal backslash-n sequences in the text become real line breaks.
                        String ppp = op.getTxt().replace("\\n", "\n");
                        builder.append(ppp);
                    }
                }
            }
            if (!viewList.contains(titleTv)) {
                viewList.add(titleTv);
                titleTv.setText(builder);
            }
            // All views are added in list order on the main thread; layout is the row's option_ll.
            handler.post(() -> {
                for (View view : viewList) {
                    if (layout != null) {
                        layout.addView(view);
                    }
                }
            });
        }
    }

    /**
     * Runs on the main thread through the handler; loads the image with placeholder 0 and opens a
     * one-image preview on tap.
     */
    private void bindOptionImage(Context context, ImageView imageView, ChildAttr op) {
        ImageUtil.loadImageWithPlaceholder(context, imageView, op.getImage(), 0);
        imageView.setOnClickListener(v -> openOptionPreview(context, op, v));
    }

    /**
     * Passes the image URL as a one-element list under PICTURE_PREVIEW.
     */
    private void openOptionPreview(Context context, ChildAttr op, View v) {
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        ArrayList<String> strings = new ArrayList<>();
        strings.add(op.getImage());
        intent.putStringArrayListExtra("PICTURE_PREVIEW", strings);
        startActivity(intent);
    }

    /**
     * 发送跳转消息
     */
    private void postSkipEvent() {
        // The event carries the next question's number, e.g. 8 after question 7.
        EventBus.getDefault().post(new SkipQuesEvent(testQuestion.getExamNumber() + 1));
    }

    /**
     * 添加多个文图混合 View
     */
    private void addAnalysisViews(ArrayList<View> viewList) {
        // The null check skips insertion when the view was destroyed before the post ran, since
        // unbind sets analysisLl to null.
        for (View view : viewList) {
            if (analysisLl != null) {
                analysisLl.addView(view);
            }
        }
    }

    /**
     * Same split of text and images as buildOptions, built from the question's parsing items and
     * added to analysisLl; a null or empty list adds nothing.
     */
    private void buildParsing() {
        Context context = getContext();
        List<ChildAttr> parsings = testQuestion.getParsing();
        if (parsings != null) {
            if (parsings.size() > 0) {
                final ArrayList<View> viewList = new ArrayList<>();
                SpannableStringBuilder builder = new SpannableStringBuilder();
                TextView titleTv = new TextView(context);
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.gray_666));
                titleTv.setLineSpacing(0, 1.5f);
                titleTv.setPadding(0, 0, 0, NumberUtils.dp2px(context, 8));
                for (int j = 0; j < parsings.size(); j++) {
                    ChildAttr op = parsings.get(j);
                    if (!TextUtils.isEmpty(op.getImage())) {
                        if (TextUtils.isEmpty(op.getHeight()) || ((Integer.parseInt(op.getHeight().replace("px", "")) > 90))) {
                            final ImageView imageView = new ImageView(context);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.topMargin = NumberUtils.dp2px(context, 10);
                            imageView.setAdjustViewBounds(true);
                            int width = ScreenUtils.getScreenWidth() - NumberUtils.dp2px(context, 60);
                            imageView.setMaxWidth(width);
                            imageView.setMaxHeight((int) (width * 2.5f));
                            imageView.setLayoutParams(layoutParams);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            handler.post(() -> bindParsingImage(context, imageView, op));
                            if (!viewList.contains(titleTv)) {
                                viewList.add(titleTv);
                                titleTv.setText(builder);
                            }
                            viewList.add(imageView);
                            if (j != parsings.size() - 1) {
                                titleTv = new TextView(context);
                                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                                titleTv.setTextColor(ContextCompat.getColor(context, R.color.gray_666));
                                titleTv.setPadding(0, 0, 0, NumberUtils.dp2px(context, 8));
                                titleTv.setLineSpacing(0, 1.5f);
                                builder = new SpannableStringBuilder();
                            }
                        } else {
                            Bitmap bitmap = null;
                            try {
                                bitmap = BitmapFactory.decodeStream(new URL(op.getImage()).openStream());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (bitmap != null) {
                                builder.append("i");
                                bitmap.setDensity(170);
                                BitmapImageSpan imageSpan = new BitmapImageSpan(context, bitmap);
                                builder.setSpan(imageSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(op.getTxt())) {
                            String ppp = op.getTxt().replace("\\n", "\n");
                            builder.append(ppp);
                        }
                    }
                }
                if (!viewList.contains(titleTv)) {
                    viewList.add(titleTv);
                    titleTv.setText(builder);
                }
                handler.post(() -> addAnalysisViews(viewList));
            }
        }
    }

    /**
     * Main-thread binding for large analysis images, as in bindOptionImage.
     */
    private void bindParsingImage(Context context, ImageView imageView, ChildAttr parsing) {
        ImageUtil.loadImageWithPlaceholder(context, imageView, parsing.getImage(), 0);
        imageView.setOnClickListener(v -> openParsingPreview(context, parsing, v));
    }

    private void openParsingPreview(Context context, ChildAttr parsing, View v) {
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        ArrayList<String> strings = new ArrayList<>();
        strings.add(parsing.getImage());
        intent.putStringArrayListExtra("PICTURE_PREVIEW", strings);
        startActivity(intent);
    }

    /**
     * Same assembly as buildParsing, built from the expansion items and added to expandLl.
     */
    private void buildExpansion() {
        Context context = getContext();
        List<ChildAttr> examExpansions = testQuestion.getExamExpansion();
        if (examExpansions != null) {
            if (examExpansions.size() > 0) {
                final ArrayList<View> viewList = new ArrayList<>();
                SpannableStringBuilder builder = new SpannableStringBuilder();
                TextView expansionTv = new TextView(context);
                expansionTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                expansionTv.setTextColor(ContextCompat.getColor(context, R.color.gray_666));
                expansionTv.setLineSpacing(0, 1.5f);
                expansionTv.setPadding(0, 0, 0, NumberUtils.dp2px(context, 8));
                for (int j = 0; j < examExpansions.size(); j++) {
                    ChildAttr op = examExpansions.get(j);
                    if (!TextUtils.isEmpty(op.getImage())) {
                        if (TextUtils.isEmpty(op.getHeight()) || ((Integer.parseInt(op.getHeight().replace("px", "")) > 90))) {
                            final ImageView imageView = new ImageView(context);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.topMargin = NumberUtils.dp2px(context, 10);
                            imageView.setAdjustViewBounds(true);
                            int width = ScreenUtils.getScreenWidth() - NumberUtils.dp2px(context, 60);
                            imageView.setMaxWidth(width);
                            imageView.setMaxHeight((int) (width * 2.5f));
                            imageView.setLayoutParams(layoutParams);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            handler.post(() -> bindExpansionImage(context, imageView, op));
                            if (!viewList.contains(expansionTv)) {
                                viewList.add(expansionTv);
                                expansionTv.setText(builder);
                            }
                            viewList.add(imageView);
                            if (j != examExpansions.size() - 1) {
                                expansionTv = new TextView(context);
                                expansionTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                                expansionTv.setTextColor(ContextCompat.getColor(context, R.color.gray_666));
                                expansionTv.setPadding(0, 0, 0, NumberUtils.dp2px(context, 8));
                                expansionTv.setLineSpacing(0, 1.5f);
                                builder = new SpannableStringBuilder();
                            }
                        } else {
                            Bitmap bitmap = null;
                            try {
                                bitmap = BitmapFactory.decodeStream(new URL(op.getImage()).openStream());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (bitmap != null) {
                                builder.append("i");
                                bitmap.setDensity(170);
                                BitmapImageSpan imageSpan = new BitmapImageSpan(context, bitmap);
                                builder.setSpan(imageSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(op.getTxt())) {
                            String ppp = op.getTxt().replace("\\n", "\n");
                            builder.append(ppp);
                        }
                    }
                }
                if (!viewList.contains(expansionTv)) {
                    viewList.add(expansionTv);
                    expansionTv.setText(builder);
                }
                // Queued after all image bindings posted above, so the views are inserted once
                // their images are bound.
                handler.post(() -> addExpandViews(viewList));
            }
        }
    }

    /**
     * Skips insertion when unbind has already set expandLl to null.
     */
    private void addExpandViews(ArrayList<View> viewList) {
        for (View view : viewList) {
            if (expandLl != null) {
                expandLl.addView(view);
            }
        }
    }

    private void bindExpansionImage(Context context, ImageView imageView, ChildAttr op) {
        ImageUtil.loadImageWithPlaceholder(context, imageView, op.getImage(), 0);
        imageView.setOnClickListener(v -> openExpansionPreview(context, op, v));
    }

    private void openExpansionPreview(Context context, ChildAttr op, View v) {
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        ArrayList<String> strings = new ArrayList<>();
        strings.add(op.getImage());
        intent.putStringArrayListExtra("PICTURE_PREVIEW", strings);
        startActivity(intent);
    }

    /**
     * Same assembly as buildOptions, except that the first TextView begins with the question's
     * sort in brackets, e.g. sort S gives "(S)".
     */
    private void buildTitle() {
        Context context = getContext();
        List<ChildAttr> childAttrs = testQuestion.getTitle();
        if (childAttrs != null) {
            if (childAttrs.size() > 0) {
                final ArrayList<View> viewList = new ArrayList<>();
                SpannableStringBuilder builder = new SpannableStringBuilder();
                String number = "(" + testQuestion.getExamQuesSort() + ")";
                builder.append(number);
                // INCLUSIVE_EXCLUSIVE keeps the colour from spreading to text appended after it,
                // so only the bracketed sort is coloured.
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.index_tab_txt)), 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                TextView titleTv = new TextView(context);
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.gray_666));
                titleTv.setLineSpacing(0, 1.5f);
                titleTv.setPadding(0, 0, 0, NumberUtils.dp2px(context, 8));
                for (int j = 0; j < childAttrs.size(); j++) {
                    ChildAttr op = childAttrs.get(j);
                    if (!TextUtils.isEmpty(op.getImage())) {
                        if (TextUtils.isEmpty(op.getHeight()) || ((Integer.parseInt(op.getHeight().replace("px", "")) > 90))) {
                            final ImageView imageView = new ImageView(context);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.topMargin = NumberUtils.dp2px(context, 10);
                            imageView.setAdjustViewBounds(true);
                            int width = ScreenUtils.getScreenWidth() - NumberUtils.dp2px(context, 60);
                            imageView.setMaxWidth(width);
                            imageView.setMaxHeight((int) (width * 2.5f));
                            imageView.setLayoutParams(layoutParams);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            handler.post(() -> bindTitleImage(context, imageView, op));
                            if (!viewList.contains(titleTv)) {
                                viewList.add(titleTv);
                                titleTv.setText(builder);
                            }
                            viewList.add(imageView);
                            if (j != childAttrs.size() - 1) {
                                titleTv = new TextView(context);
                                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                                titleTv.setTextColor(ContextCompat.getColor(context, R.color.gray_666));
                                titleTv.setPadding(0, 0, 0, NumberUtils.dp2px(context, 8));
                                titleTv.setLineSpacing(0, 1.5f);
                                // A large image resets the builder, so the bracketed prefix
                                // appears only in the first TextView.
                                builder = new SpannableStringBuilder();
                            }
                        } else {
                            Bitmap bitmap = null;
                            try {
                                bitmap = BitmapFactory.decodeStream(new URL(op.getImage()).openStream());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (bitmap != null) {
                                builder.append("i");
                                bitmap.setDensity(170);
                                BitmapImageSpan imageSpan = new BitmapImageSpan(context, bitmap);
                                builder.setSpan(imageSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(op.getTxt())) {
                            builder.append(op.getTxt().replace("\\n", "\n"));
                        }
                    }
                }
                if (!viewList.contains(titleTv)) {
                    viewList.add(titleTv);
                    titleTv.setText(builder);
                }
                // Posted to the main thread; addQuesViews skips the insertion if quesLl was
                // already unbound.
                handler.post(() -> addQuesViews(viewList));
            }
        }
    }

    /**
     * 绑定题目图片
     */
    private void bindTitleImage(Context context, ImageView imageView, ChildAttr op) {
        ImageUtil.loadImageWithPlaceholder(context, imageView, op.getImage(), 0);
        imageView.setOnClickListener(v -> openTitlePreview(context, op, v));
    }

    /**
     * 预览题目图片
     */
    private void openTitlePreview(Context context, ChildAttr op, View v) {
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        ArrayList<String> strings = new ArrayList<>();
        strings.add(op.getImage());
        intent.putStringArrayListExtra("PICTURE_PREVIEW", strings);
        startActivity(intent);
    }

    /**
     * 添加多个文图混合 View
     */
    private void addQuesViews(ArrayList<View> viewList) {
        for (View view : viewList) {
            if (quesLl != null) {
                quesLl.addView(view);
            }
        }
    }

    /**
     * Public and non-final, so a subclass can supply another layout; it must still contain every
     * bound id.
     */
    public int getLayoutId() {
        return R.layout.question_normal_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // In answering mode, leaving the page sends the current question number as progress.
        if (questionType == 1) {
            recordCurrentNum();
        }
    }

    /**
     * 上传进度
     */
    public void recordCurrentNum() {
        // Posts examId and the question number as JSON through the "talbetra" client; no response
        // listener is given.
        Request.Builder.create("libraryApp/ques/recordCurrentNum").client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("examId", examId)
                .addParam("num", testQuestion.getExamNumber())
                .respStrListener(null).post();
    }

    /**
     * 提交题目结果
     */
    public void uploadOneRecord(String option) {
        // Posts the exam id, the question number and the comma-joined letters, e.g. "A,C", or ""
        // when nothing is chosen.
        Request.Builder.create("libraryApp/ques/oneRecord").client(RConcise.inst().rClient("talbetra"))
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParam("examId", examId)
                .addParam("examNumber", testQuestion.getExamNumber())
                .addParam("examOption", option)
                .respStrListener(null).post();
    }

    /**
     * Uses the default thread mode, so it runs on the posting thread; because refreshSheetState
     * updates views, the event must be posted from the main thread.
     */
    @Subscribe
    public void event(RecordQuesEvent event) {
        refreshSheetState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views, which the posted insertions check before adding anything.
        unbinder.unbind();
        // Matches the single registration in onCreateView, so a recreated view registers again.
        EventBus.getDefault().unregister(this);
    }
}
