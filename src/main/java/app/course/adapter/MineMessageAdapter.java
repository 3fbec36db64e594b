/*
 * Binds one message row by setting its type label, creation time and content text.
 */
package app.course.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.MineMessage;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MineMessageAdapter extends BaseQuickAdapter<MineMessage.DataBean.PageInfoBean.ListBean, BaseViewHolder> {
    /**
     * Indexed by type minus one, so type 1 picks the first label and type 6 the last.
     */
    private String[] messageTypes = {"商城消息","奖励消息","报名消息","作业消息","奖励消息","奖励消息"};
    public MineMessageAdapter(int layoutResId, @Nullable List<MineMessage.DataBean.PageInfoBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MineMessage.DataBean.PageInfoBean.ListBean item) {
        TextView messageTypeText = helper.getView(R.id.message_type);
        TextView messageTime = helper.getView(R.id.message_time);
        TextView messageContent = helper.getView(R.id.message_content);
        int type = item.type;
        // A type outside 1..6 leaves the label unset, so a recycled view keeps the previous row's
        // label.
        if (type > 0 && type <= messageTypes.length){
            messageTypeText.setText(messageTypes[type-1]);
        }
        messageTime.setText(item.createAt);
        messageContent.setText(item.content);

    }
}
