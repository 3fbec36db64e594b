/*
 * Binds one course row on the course-set detail list, either a course set (blockType 2) or a
 * single course, filling title, type icon, opening time, price, original price, heat, area tag and
 * up to four teacher avatars. Outside the owning CourseAdapter's edit mode, a tap opens the live
 * room or the replay page. In edit mode, a tap toggles the course for purchase. That selection
 * lives on the NewCourse and on the nearest preceding CourseGroupItem, whose selectedNum and
 * isSelected are kept in step and refreshed through the adapter.
 */
package app.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.CourseSetUpdateAllBtnEvent;
import com.talbetra.edu.model.CourseGroupItem;
import com.talbetra.edu.model.NewCourse;
import com.talbetra.edu.ui.activities.course.LargeCourseSetDetailActivity;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.core.content.ContextCompat;
import app.image.ImageUtil;
import app.image.NumberUtils;
import org.greenrobot.eventbus.EventBus;

import com.chad.library.adapter.base.provider.BaseNodeProvider;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CourseListProvider extends BaseNodeProvider {
    /**
     * Owning adapter; supplies editMode and the data list, and receives price updates, select-all
     * updates and row refreshes.
     */
    private LargeCourseSetDetailActivity.CourseAdapter detailCallback;

    public CourseListProvider(LargeCourseSetDetailActivity.CourseAdapter callback) {
        detailCallback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_course_list;
    }

    @Override
    public int getItemViewType() {
        // The node adapter binds each node it maps to item type 2 with this provider.
        return 2;
    }

    @Override
    public void convert(@NotNull BaseViewHolder viewHolder, @Nullable com.chad.library.adapter.base.entity.node.BaseNode baseNode) {
        final NewCourse item = (NewCourse) baseNode;
        if (item == null) {
            return;
        }

        //课程集合背景
        CardView backCv1 = viewHolder.getView(R.id.bg_cv1);
        CardView backCv2 = viewHolder.getView(R.id.bg_cv2);
        // Both background cards appear only for course sets; the second copies the first's
        // visibility so the two change together.
        backCv1.setVisibility(item.blockType == 2 ? View.VISIBLE : View.GONE);
        backCv2.setVisibility(backCv1.getVisibility());

        //主标题
        viewHolder.setText(R.id.title_tv, item.name);

        TextView priceOriginView = viewHolder.getView(R.id.origin_price_tv);
        //热度
        TextView buyPersonNumTv = viewHolder.getView(R.id.num_tv);
        //时长
        TextView durationTv = viewHolder.getView(R.id.duration_tv);
        //地区信息
        TextView areaTv = viewHolder.getView(R.id.area_tv);
        //单价
        final TextView priceTv = viewHolder.getView(R.id.price_tv);

        Context context = getContext();
        if (item.blockType == 2) {
            //课程集合
            viewHolder.setImageResource(R.id.course_type_iv, R.drawable.ic_course_set);
            // 讲课时间
            String courseOpenTime = "暂无";
            // An empty value or the string "0" falls back to the placeholder text.
            if (!TextUtils.isEmpty(item.courseOpenTime)
                    && !item.courseOpenTime.equals("0"))
                courseOpenTime = item.courseOpenTime;

            viewHolder.setText(R.id.start_time_tv, String.format(context.getString(R.string.start_course_time), courseOpenTime));
            //原价
            priceOriginView.setVisibility(View.GONE);
            // 时长
            durationTv.setVisibility(View.GONE);
            //价格显示
            if (item.coursePriceMax == 0f) {
                viewHolder.setText(R.id.price_tv, "免费");
            } else {
                viewHolder.setText(R.id.price_tv, "¥ " + NumberUtils.format(item.coursePriceMin) + "～" + NumberUtils.format(item.coursePriceMax));
            }
            viewHolder.setTextColor(R.id.price_tv, ContextCompat.getColor(context, R.color.course_price));
            // Bottom padding is 10dp for sets and 4dp for courses; both branches set it because
            // the view holder may be reused from the other kind of row.
            priceTv.setPadding(0, 0, 0, NumberUtils.dp2px(context, 10));
        } else {
            //课程
            if (item.isBuy == 0) {
                final int type = item.type;
                if (1 == type) {
                    viewHolder.setImageResource(R.id.course_type_iv, R.drawable.ic_course_live);
                } else if (2 == type) {
                    viewHolder.setImageResource(R.id.course_type_iv, R.drawable.ic_course_playback);
                } else {
                    viewHolder.setImageResource(R.id.course_type_iv, R.drawable.ic_offline_buy);
                }
            } else {
                viewHolder.setImageResource(R.id.course_type_iv, R.drawable.ic_buy_type);
            }

            // 讲课时间
            String openTime = "暂无";
            if (!TextUtils.isEmpty(item.openTime)
                    && !item.openTime.equals("0"))
                openTime = item.openTime;

            viewHolder.setText(R.id.start_time_tv, String.format(context.getString(R.string.start_course_time), openTime));

            //时长
            durationTv.setText(String.format(context.getString(R.string.duration_course_new), String.valueOf(item.classHour)));
            durationTv.setVisibility(View.VISIBLE);

            if (item.buyPrice == 0f) {
                viewHolder.setText(R.id.price_tv, com.talbetra.edu.R.string.free);
                viewHolder.setTextColor(R.id.price_tv, ContextCompat.getColor(context, R.color.free));
            } else {
                viewHolder.setText(R.id.price_tv, "¥ " + NumberUtils.format(item.buyPrice));
                viewHolder.setTextColor(R.id.price_tv, ContextCompat.getColor(context, R.color.course_price));
            }
            priceTv.setPadding(0, 0, 0, NumberUtils.dp2px(context, 4));

            //价格显示
            if (item.priceOriginal <= item.buyPrice) {
                priceOriginView.setVisibility(View.GONE);
            } else {
                priceOriginView.setVisibility(View.VISIBLE);
                priceOriginView.setText("原价¥" + NumberUtils.format(item.priceOriginal));
                TextPaint paint = priceOriginView.getPaint(); //获取画笔
                paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
            }

            //热度
            long num = item.heat;
            // Heat of 10000 or more is shown in units of ten thousand, to two decimals via
            // NumberUtils.divide, with a "w" suffix: 25000 gives 2.5w. If divide throws
            // IllegalAccessException, the label keeps its previous text.
            if (num >= 10000) {
                try {
                    String numStr = String.valueOf(num);
                    float numF = NumberUtils.divide(numStr, "10000", 2);
                    numStr = numF + "w";
                    buyPersonNumTv.setText(String.format(context.getString(R.string.heat_label), numStr));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                buyPersonNumTv.setText(String.format(context.getString(R.string.heat_label), String.valueOf(item.heat)));
            }
        }

        //课程地区
        if (!TextUtils.isEmpty(item.areaName)) {
            areaTv.setText(item.areaName);
            // areaType 3 uses the country style, 2 the province style, and any other value the
            // city style.
            if (item.areaType == 3) { //全国
                areaTv.setTextColor(ContextCompat.getColor(context, R.color.course_area_country));
                areaTv.setBackgroundResource(R.drawable.shape_course_area_bg_country);
            } else if (item.areaType == 2) { //省
                areaTv.setTextColor(ContextCompat.getColor(context, R.color.index_tab_txt));
                areaTv.setBackgroundResource(R.drawable.shape_course_area_bg_province);
            } else { //市
                areaTv.setTextColor(ContextCompat.getColor(context, R.color.course_area_city));
                areaTv.setBackgroundResource(R.drawable.shape_course_area_bg_city);
            }
            areaTv.setVisibility(View.VISIBLE);
        } else {
            areaTv.setVisibility(View.GONE);
        }

        //类型3不展示价格
        priceTv.setVisibility(item.type == 3 ? View.GONE : View.VISIBLE);

        //类型3及课程集合不展示热度
        buyPersonNumTv.setVisibility(item.type == 3
                || item.blockType == 2 ? View.GONE : View.VISIBLE);

        //老师信息处理
        CircleImageView[] headIvs = new CircleImageView[4];
        View headersLayout = viewHolder.getView(R.id.headers_layout);
        for (int i = 0; i < headIvs.length; i++) {
            // The four avatar views are found by resource names header_iv0 to header_iv3 and all
            // hidden first, so a reused row never keeps avatars from its previous course.
            headIvs[i] = headersLayout.findViewById(context.getResources().getIdentifier("header_iv" + i, "id", context.getPackageName()));
            headIvs[i].setVisibility(View.GONE);
        }

        // This appends a Personnel to item.personnel for every comma-separated URL only while the
        // list is still empty, so rebinding the same course set does not add the teachers again.
        if (item.blockType == 2
                && !TextUtils.isEmpty(item.teacherImgs)
                && (item.personnel == null || item.personnel.isEmpty())) {
            String[] teacherUrls = item.teacherImgs.split(",");
            if (item.personnel == null) {
                item.personnel = new ArrayList<>();
            }
            for (String teahcerUrl : teacherUrls) {
                NewCourse.Personnel person = new NewCourse.Personnel();
                person.headurl = teahcerUrl;
                item.personnel.add(person);
            }
        }

        final List<NewCourse.Personnel> teachers = item.personnel;
        //教师赋值
        if (teachers != null) {
            int size = teachers.size();
            if (size > 0) {
                // At most three avatars are loaded. The fourth view is only made visible, with no
                // image, when the loop reaches index 3, which needs 3 or more teachers. With 2
                // teachers, index 2 is skipped and the loop ends; with 5, indexes 0 to 2 load and
                // index 3 shows the fourth view.
                for (int i = 0; i < size + 1; i++) {
                    if (i == 3) {
                        headIvs[i].setVisibility(View.VISIBLE);
                        break;
                    }
                    if (i >= size)
                        continue;
                    final NewCourse.Personnel teacher = item.personnel.get(i);
                    // A null entry leaves its avatar view hidden.
                    if (teacher != null) {
                        ImageUtil.loadImageWithPlaceholder(context, headIvs[i], teacher.headurl, 0);
                        headIvs[i].setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        ImageView selectIv = viewHolder.getView(R.id.select_iv);
        int pos = 0;
        CourseGroupItem courseGroup = null;
        //编辑模式
        if (detailCallback.editMode && item.isBuy == 0) {
            selectIv.setVisibility(View.VISIBLE);
            selectIv.setImageResource(item.isSelected ? R.drawable.ic_course_select_s : R.drawable.ic_course_select_d);

            //所属分组
            pos = viewHolder.getLayoutPosition();
            CourseGroupItem parentItem = null;
            // Walks back from this row to the nearest CourseGroupItem in the adapter data; pos
            // ends at that group's index and is later used to redraw the group row. If no group is
            // found, pos ends at -1 and parentItem stays null.
            while (pos >= 0) {
                com.chad.library.adapter.base.entity.node.BaseNode item2 = detailCallback.getData().get(pos);
                if (item2 instanceof CourseGroupItem) {
                    parentItem = ((CourseGroupItem) item2);
                    break;
                }
                pos--;
            }
            courseGroup = parentItem;
        } else {
            selectIv.setVisibility(View.GONE);
        }

        //每个子项点击
        final int position = pos;
        final CourseGroupItem parentItem = courseGroup;
        viewHolder.itemView.setOnClickListener((view) -> {
            if (detailCallback.editMode) {
                //可购买的课程才可选
                if (item.isBuy != 0) return;
                //课程选中
                item.isSelected = !item.isSelected;
                // Reports the course and its new selection state to the adapter right after the
                // flip.
                detailCallback.updatePriceForCourse(item, item.isSelected, true);
                //当前全选按钮更新
                if (!item.isSelected) {
                    EventBus.getDefault().post(new CourseSetUpdateAllBtnEvent(false));
                }
                if (parentItem != null) {
                    //分组选中更新
                    if (item.isSelected) {
                        parentItem.selectedNum++;
                        // The group becomes selected once every unbought course in it is selected:
                        // with 6 courses of which 2 are bought, the fourth selection makes
                        // selectedNum 4 and marks the group.
                        if ((parentItem.subItems.size() - parentItem.boughtNum) == parentItem.selectedNum) {
                            parentItem.isSelected = true;
                            detailCallback.notifyItemChanged(position);
                            //全选按钮更新
                            detailCallback.updateAllBtnState();
                        }
                    } else {
                        // Deselecting a course clears the group's selection, and redraws the group
                        // row only if it had been selected.
                        parentItem.selectedNum--;
                        if (parentItem.isSelected) {
                            parentItem.isSelected = false;
                            detailCallback.notifyItemChanged(position);
                        }
                    }
                }
                // Redraws this row so the select icon matches the new state.
                detailCallback.notifyItemChanged(viewHolder.getLayoutPosition());
            } else {
                // Type 1 with liveStatus 1 opens the live room, which needs a logged-in user and
                // the course's channel id; missing house data shows an error toast instead.
                if (item.type == 1 && 1 == item.liveStatus) {
                    //直播正在进行中
                    if (!EduApp.isLogin()) {
                        LoginAndRegActivity.skip(context);
                        return;
                    }
                    Intent intent = new Intent(context, LiveCourseDetailActivity.class);
                    if (item.courseHouse == null) {
                        ToastUtils.showShort(R.string.prompt_error_req);
                        return;
                    }
                    intent.putExtra("channel_id", item.courseHouse.channelId);
                    intent.putExtra("course_id", String.valueOf(item.id));
                    context.startActivity(intent);
                } else {
                    //视频
                    Intent intent = new Intent(context, ReplayDetailActivity.class);
                    // Every other course opens the replay page; type 3 also passes course_type 3.
                    if (item.type == 3) {
                        intent.putExtra("course_type", 3);
                    }
                    intent.putExtra("course_id", String.valueOf(item.id));
                    context.startActivity(intent);
                }
            }
        });
    }
}
