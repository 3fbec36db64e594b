/*
 * Screen for applying for a return, exchange or refund on chosen items of one order. onCreate
 * reads the request type, items, order number and receiver details from the intent extras, lists
 * the items, and fetches the reasons for that type into the spinner. A photo taken with the camera
 * or picked from the gallery goes through UCrop, then into uploadUris and a removable tile in
 * uploadFbl. On submit, each photo is uploaded while pendingUploadCount tracks the callbacks still
 * outstanding. A background thread waits for that count to reach zero, joins the returned paths
 * and posts one JSON array with an entry per item, and an address picked in AddressActivity
 * arrives over EventBus as an AddAddrEvent.
 */
package com.talbetra.edu.ui.activities.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.ContentType;
import com.rennemex.rconcise.internal.ErrorCode;
import com.rennemex.rconcise.internal.HeaderField;
import com.rennemex.rconcise.internal.http.Request;
import com.rennemex.rconcise.upload.MultiPartBody;
import com.rennemex.rconcise.upload.RUpload;
import com.rennemex.rconcise.upload.listener.IUploadObserver;
import com.google.android.flexbox.FlexboxLayout;
import com.talbetra.edu.R;
import com.talbetra.edu.event.AddAddrEvent;
import com.talbetra.edu.event.RefundSubmitSuccessEvent;
import com.talbetra.edu.model.CameraBean;
import com.talbetra.edu.model.OrderDetail;
import com.talbetra.edu.model.RefundReason;
import com.talbetra.edu.model.RefundSubmitModel;
import com.talbetra.edu.model.UploadImgModel;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.personal.AddressActivity;
import com.talbetra.edu.ui.view.EdtSpinner;
import com.yalantis.ucrop.UCrop;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import app.camera.CameraUtils;
import app.image.NumberUtils;
import app.image.RoundedCornersTransformation;
import app.image.ImageUtil;
import app.image.JsonUtils;
import app.image.LogUtils2;
import app.net.ReqResultListener;
import app.ui.permission.shop.EditAfterSalePermissions;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 编辑退换货详情
 */
@RuntimePermissions
public class EditAfterSaleActivity extends BaseActivity {
    /**
     * Bundle extra keys read in onCreate; the order number uses the literal key "order_no" instead
     * of a constant.
     */
    public static final String ADDRESS = "address";
    public static final String SHOPS = "shops";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String PHONE = "phone";
    //购物清单列表
    private ArrayList<OrderDetail.Data.Shop> shops;
    //请求接口类型 1 退货 2 换货 3 退款
    private int requestType;
    /**
     * Order number sent as orderId in every item entry; read from the "order_no" extra.
     */
    private String orderNo;
    /**
     * Last parsed reason list. submitRefund maps the spinner's selected index back to an entry id
     * through it, and it stays null until the reason request succeeds.
     */
    private RefundReason refundReason;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.shop_Ll)
    public LinearLayoutCompat shopLl;
    @BindView(R.id.receiver_name_tv)
    public TextView receiverNameTv;
    @BindView(R.id.receiver_phone_tv)
    public TextView receiverPhoneTv;
    @BindView(R.id.receiver_area_tv)
    public TextView receiverAreaTv;
    @BindView(R.id.addr_ll)
    public LinearLayoutCompat addrLl;
    @BindView(R.id.desc_edt)
    public EditText descEdt;
    @BindView(R.id.advice_num_tv)
    public TextView adviceNumTv;
    @BindView(R.id.upload_label)
    public TextView uploadLabel;
    @BindView(R.id.upload_iv)
    public ImageView uploadIv;
    @BindView(R.id.upload_fbl)
    public FlexboxLayout uploadFbl;
    @BindView(R.id.reason_sp)
    public EdtSpinner reasonSp;
    @BindView(R.id.sub_title_tv)
    public TextView subTitleTv;
    /**
     * Shared by both crop paths; onCreate sets PNG output and a maximum bitmap size of 512 * 1024
     * = 524288.
     */
    private UCrop.Options cropOptions = new UCrop.Options();
    //上传图片地址list
    private ArrayList<Uri> uploadUris = new ArrayList<>();
    //用来记录正在上传的图片数
    private AtomicInteger pendingUploadCount = new AtomicInteger(0);
    /**
     * Receiver details from the extras, shown once in onCreate. Exchange submissions read the text
     * views instead, which an AddAddrEvent may overwrite.
     */
    private String receiverName;
    private String receiverPhone;
    private String receiverAddress;
    /**
     * Modal progress dialog built in onCreate; shown when uploads start and dismissed by every
     * submit callback.
     */
    private SweetAlertDialog progressDialog;

    /**
     * Adds one photo tile to uploadFbl and returns its ImageView so the caller can load the
     * picture into it. The tag, the cropped Uri, is what the delete button later removes from
     * uploadUris, so it must equal the list entry.
     */
    private ImageView addUploadImage(Object tag) {
        //加载上传控件
        View view = LayoutInflater.from(this).inflate(R.layout.item_uplaod_img, uploadFbl, false);
        // Inserting at count - 1 keeps the new tile ahead of the last child, the + tile. For
        // example, with two photos and the + tile the count is 3, and the new tile goes to
        // position 2, just before the + tile.
        int index = uploadFbl.getChildCount();
        //设置tag
        view.setTag(tag);
        //点击删除
        view.findViewById(R.id.del_iv).setOnClickListener(v -> {
            removeUploadImage(view, v);
        });
        //设置控件到Fblayout中,始终在+号控件位置前
        uploadFbl.addView(view, index - 1);
        //达到数量上限时隐藏+号控件
        if (uploadFbl.getChildCount() == 9) {
            // The check counts every child of the layout, the + tile included, even while it is
            // hidden.
            uploadIv.setVisibility(View.GONE);
        }
        return view.findViewById(R.id.img_iv);
    }

    /**
     * Appends one read-only row per item: the cover with 4 dp rounded corners, the name, the unit
     * price prefixed by ¥, and checkedRefundNum prefixed by ×, which is the quantity chosen for
     * this request.
     */
    private void addShopView(OrderDetail.Data.Shop orderShop) {
        View shopView = LayoutInflater.from(this).inflate(R.layout.item_order_detail_shop, shopLl, false);
        //封面
        ImageView coverIv = shopView.findViewById(R.id.book_iv);
        //书名
        TextView nameTv = shopView.findViewById(R.id.book_name_tv);
        //单价
        TextView priceTv = shopView.findViewById(R.id.price_tv);
        //数量
        TextView totalTv = shopView.findViewById(R.id.num_tv);
        shopLl.addView(shopView);
        ImageUtil.loadRoundedImage(this, coverIv, orderShop.shopUrl, 0, NumberUtils.dp2px(this, 4), RoundedCornersTransformation.CornerType.ALL);
        nameTv.setText(orderShop.shopName);
        priceTv.setText("¥" + NumberUtils.format(orderShop.shopPrice));
        totalTv.setText("×" + orderShop.checkedRefundNum);
    }

    /**
     * 清理上传图片的控件
     */
    private void removeUploadImage(View view, View v) {
        //先清理掉底层的集合
        uploadUris.remove(view.getTag());
        // Removing any tile puts the count back under the limit, so the + tile is shown again.
        uploadFbl.removeView(view);
        uploadIv.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the thread started by uploadImages, not the UI thread. It loops until every upload
     * callback has brought pendingUploadCount to zero, then drops the trailing comma, so
     * "b/x.png,b/y.png," becomes "b/x.png,b/y.png". If no upload succeeded the builder is empty
     * and an empty string is submitted.
     */
    private void submitWithImages(StringBuilder builder) {
        while (pendingUploadCount.get() > 0) {
            LogUtils2.log("wait api callback");
        }
        //移除最后一个分隔符
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        //提交购物清单
        submitRefund(builder.toString());
    }

    /**
     * 请求退还货原因
     */
    private void requestRefundReasons() {
        // GET request for the reasons of the current type. refundType is requestType + 1, wrapping
        // past 3 to 1: type 1 sends 2, type 2 sends 3, type 3 sends 1, and 0 (no extras) sends 1.
        // ifDel is always 2.
        Request.Builder.create("shopOrderRefund/findRefundReason")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("refundType", requestType + 1 <= 3 ? requestType + 1 : 1)
                .addParam("ifDel", 2)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The parsed result is kept in refundReason for submitRefund. A
                            // malformed body throws JsonSyntaxException, which is only printed and
                            // leaves the spinner empty.
                            refundReason = new Gson().fromJson(response, RefundReason.class);
                            if (refundReason != null) {
                                if (refundReason.code == 0 && refundReason.data != null && refundReason.data.size() > 0) {
                                    //值
                                    ArrayList<String> reasonVals = new ArrayList<>();
                                    // Spinner entries follow data order, so a spinner index is
                                    // also an index into refundReason.data.
                                    for (RefundReason.Data data : refundReason.data) {
                                        reasonVals.add(data.content);
                                    }
                                    //设置数据
                                    reasonSp.setValueList(reasonVals);
                                    //默认选择第一个
                                    reasonSp.setSpSelection(0);
                                } else {
                                    // On a non-zero code or an empty list the server message is
                                    // shown and the spinner stays empty, so a later submit sends
                                    // reasonId 0.
                                    ToastUtils.showShort(refundReason.msg);
                                }
                            } else {
                                ToastUtils.showShort(R.string.prompt_error_req);
                            }
                        } catch (com.google.gson.JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e, String id) {

                    }

                    @Override
                    public void onFailure(int resultCode, String msg) {

                    }
                }).get();
    }

    /**
     * 提交申请
     */
    private void submitRefund(String imgs) {
        // Holds the selected reason's database id, not a position; 0 when the reasons never
        // loaded.
        int index = 0;
        //封装购物清单列表
        JsonArray jsonArray = new JsonArray();
        //获取索引
        index = refundReason != null && refundReason.data != null && refundReason.data.size() > 0 ? refundReason.data.get(reasonSp.getIndex()).id : 0;
        // One entry per listed item, all sharing the same reason, image paths, description, order
        // number and type, so a single request covers every item.
        for (OrderDetail.Data.Shop orderShop : shops) {
            //准备数据
            JsonObject params = new JsonObject();
            //退货原因数据库id
            params.addProperty("reasonId", index);//退货原因
            //上传图片地址
            params.addProperty("imageUrl", imgs);
            //备注
            params.addProperty("refundDes", descEdt.getText().toString());
            //订单号
            params.addProperty("orderId", orderNo);
            //商品 订单详情id
            params.addProperty("orderInfoId", orderShop.orderInfoId);
            //退换货类型 1 退款 2 退货 3 换货
            params.addProperty("refundType", requestType + 1 <= 3 ? requestType + 1 : 1);
            //退货数量
            params.addProperty("refundNum", orderShop.checkedRefundNum);
            //如果是换货
            if (requestType == 2) {
                // Receiver fields are added only for exchanges (type 2). They come from the text
                // views, so an address picked through AddAddrEvent replaces the one from the
                // extras.
                params.addProperty("recTel", receiverPhoneTv.getText().toString());
                params.addProperty("recName", receiverNameTv.getText().toString());
                params.addProperty("postAddress", receiverAreaTv.getText().toString());
            }
            //加入
            jsonArray.add(params);
        }
        // Posted as a JSON array body; the header marks the body as JSON.
        Request.Builder.create("shopOrderRefund/applyStart")
                .client(RConcise.inst().rClient("talbetra"))
                //启用json请求
                .addHeader(HeaderField.CONTENT_TYPE.getValue(), ContentType.JSON.getValue())
                .addParams(jsonArray)
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Every outcome dismisses the dialog first, because the user cannot cancel
                        // it.
                        progressDialog.dismiss();
                        try {
                            RefundSubmitModel submitModel = new Gson().fromJson(response, RefundSubmitModel.class);
                            if (submitModel != null) {
                                if (submitModel.code == 0) {
                                    ToastUtils.showShort(R.string.refund_hint);
                                    // Other subscribers hear of the success before this screen
                                    // closes.
                                    EventBus.getDefault().post(new RefundSubmitSuccessEvent());
                                    finish();
                                } else {
                                    ToastUtils.showShort(submitModel.msg);
                                }
                            } else {
                                ToastUtils.showShort(R.string.prompt_error_req);
                            }
                        } catch (com.google.gson.JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e, String id) {
                        progressDialog.dismiss();
                        super.onError(e, id);
                    }

                    @Override
                    public void onFailure(int resultCode, String msg) {
                        progressDialog.dismiss();
                        super.onFailure(resultCode, msg);
                    }
                }).post();
    }

    /**
     * 上传图片
     */
    private void uploadImages() {
        // The dialog is shown before any upload starts and stays up until submitRefund gets a
        // response.
        progressDialog.show();
        //用于拼接上传成功的图片
        StringBuilder builder = new StringBuilder();
        // Reset, then incremented once per image before that image's upload starts. The waiting
        // thread starts only after this loop, when every increment has already happened.
        pendingUploadCount.set(0);
        //用于同步数据
        for (Uri uploadUri : uploadUris) {
            pendingUploadCount.incrementAndGet();
            MultiPartBody multiPartBody = new MultiPartBody();
            // Each upload carries a fixed "refund" part next to the file part named "file", which
            // uses the file's own name as its filename.
            multiPartBody.addPart(MultiPartBody.createPart("refund", "bucketName"));
            try {
                // The stored Uri string is parsed as a java.net.URI and turned into a File.
                // File(URI) accepts only an absolute file-scheme URI.
                File file = new File(new URI(uploadUri.toString()));
                multiPartBody.addPart(MultiPartBody.createPart(file, "file").dispositionFilename(file.getName()));
                RUpload.Builder.create("upload/website/file")
                        .rClientKey("talbetra")
                        .multiPartBody(multiPartBody)
                        .uploadObserver(new IUploadObserver() {
                            @Override
                            public void onStart(int tag, long startTime) {

                            }

                            @Override
                            public void onProgress(int tag, int progress, String currentSize, long totalSize) {

                            }

                            // Each terminal callback (failure, error, success, cancel) decrements
                            // the counter once, which is what lets submitWithImages stop waiting.
                            @Override
                            public void onFailure(int tag, ErrorCode errorCode, int errorNo, String errorMsg) {
                                LogUtils2.log(errorMsg);
                                pendingUploadCount.decrementAndGet();
                            }

                            @Override
                            public void onError(int tag, ErrorCode errorCode, String errorMsg) {
                                LogUtils2.log(errorMsg);
                                pendingUploadCount.decrementAndGet();
                            }

                            @Override
                            public void onSuccess(int tag, String response) {
                                UploadImgModel uploadImgModel = JsonUtils.fromJson(response, UploadImgModel.class);
                                if (uploadImgModel != null && uploadImgModel.status == 200) {
                                    // Only status 200 adds a path, written as
                                    // bucketName/objectName followed by a comma. Images that
                                    // failed are left out of imageUrl, and the submit still goes
                                    // ahead.
                                    builder.append(uploadImgModel.bucketName).append(File.separator).append(uploadImgModel.objectName).append(",");
                                }
                                pendingUploadCount.decrementAndGet();
                            }

                            @Override
                            public void onCancel(ErrorCode errorCode) {
                                pendingUploadCount.decrementAndGet();
                            }

                            @Override
                            public void onPause(int tag) {

                            }
                        }).upload();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        //提交请求
        new Thread(() -> submitWithImages(builder)).start();
    }

    /**
     * PermissionsDispatcher calls this once CAMERA and WRITE_EXTERNAL_STORAGE are granted; the
     * request itself goes through EditAfterSalePermissions.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void openCamera() {
        CameraUtils.openCamera(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Gallery pick: the chosen image is cropped into the camera file path, so both
                // sources end in the same crop step.
                case 5://相册
                    if (data != null) {
                        //获取相册照片路径
                        final Uri selectedUri = data.getData();
                        String smallPath = CameraUtils.getCameraFile().getPath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        if (BitmapFactory.decodeFile(smallPath, options) == null) {
                            LogUtils2.warn("通过options获取到的bitmap为空====");
                        }
                        UCrop.of(selectedUri, Uri.fromFile(new File(smallPath)))
                                .withOptions(cropOptions)
                                .start(this);
                    }
                    break;
                // Camera shot: the Uri saved in the CameraBean singleton is the photo just taken.
                case 4:    //相机首先获取到照片的路径
                    //照相获取到的图片地址
                    Uri uri = CameraBean.getInstance().getPath();
                    String path = uri.getPath();
                    //先获取bitmap
                    Bitmap bitmap = ImageUtil.decodeSampledBitmap(path, 1440, 2560);
                    //获取宽和高
                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();
                    // Source and destination are the same Uri, so the crop overwrites the photo in
                    // place.
                    UCrop.of(uri, uri)
                            .withOptions(cropOptions)
                            .start(this);
                    break;
                // Both sources land here. The cropped Uri is appended to uploadUris and shown in a
                // new tile, which keeps the list and the tiles in step for removal.
                case UCrop.REQUEST_CROP://拍照或相册剪辑后得图
                    //获取图片地址
                    Uri resultUri = UCrop.getOutput(data);
                    //保存到list中
                    uploadUris.add(resultUri);
                    //加载图片到背景
                    ImageUtil.loadRoundedImage(this, addUploadImage(resultUri), resultUri, 0, NumberUtils.dp2px(this, 2), RoundedCornersTransformation.CornerType.ALL);
                    break;
                case UCrop.RESULT_ERROR:    //剪辑错误
                    ToastUtils.showShort(R.string.camera_crop_error);
                    break;
            }
        }
    }

    /**
     * Receives the address chosen in AddressActivity while this screen is registered. It fills the
     * receiver views, joining province, city, area and street with no separator.
     */
    @Subscribe
    public void onAddrEvent(AddAddrEvent event) {
        if (event.address != null) {
            receiverNameTv.setText(event.address.name);
            receiverPhoneTv.setText(event.address.phone);
            receiverAreaTv.setText(event.address.province + event.address.city + event.address.area + event.address.address);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the bound view fields are used right after
        // it, so they must be filled in by then.
        setContentView(R.layout.activity_edit_after_sale);
        super.onCreate(savedInstanceState);
        //获取bundle
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //获取类型
            requestType = bundle.getInt(TYPE, 1);
            //如果为换货，显示地址输入
            if (requestType == 2) {
                // Only exchanges show the address block, and only exchanges send it.
                addrLl.setVisibility(View.VISIBLE);
            }
            //退款不需要上传图片
            if (requestType == 3) {
                // Refunds hide the upload label and the + tile, so no photos can be added.
                uploadLabel.setVisibility(View.GONE);
                uploadIv.setVisibility(View.GONE);
            }
            //获取购物车列表
            shops = bundle.getParcelableArrayList(SHOPS);
            //订单号
            orderNo = bundle.getString("order_no");
            receiverName = bundle.getString(NAME);
            receiverPhone = bundle.getString(PHONE);
            receiverAddress = bundle.getString(ADDRESS);
            //设置文字
            receiverNameTv.setText(receiverName);
            receiverPhoneTv.setText(receiverPhone);
            receiverAreaTv.setText(receiverAddress);
        }
        //设置标题
        titleTv.setText(requestType == 3 ? R.string.refund_title : requestType == 2 ? R.string.change_title : R.string.return_title);
        //设置副标题
        subTitleTv.setText(R.string.submit);
        // The subtitle view doubles as the submit button handled in onViewClicked.
        subTitleTv.setVisibility(View.VISIBLE);
        //备注
        descEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 200, for example 12/200.
                adviceNumTv.setText(s.length() + "/200");
            }
        });
        cropOptions.setCompressionFormat(Bitmap.CompressFormat.PNG);
        cropOptions.setMaxBitmapSize(512 * 1024);
        //对话框
        progressDialog = new SweetAlertDialog(this, 5);
        progressDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.index_tab_txt));
        progressDialog.setTitleText(getString(R.string.upload_loading));
        // Not cancelable, so the back key cannot dismiss it while uploads or the submit are
        // running.
        progressDialog.setCancelable(false);
        //退换货原因
        reasonSp.setHint(getString(R.string.change_return_reason_hint));
        // The spinner is selection-only; requestRefundReasons fills it asynchronously.
        reasonSp.setIsEdit(false);
        requestRefundReasons();
        //初始化购物车列表
        if (shops != null && shops.size() > 0) {
            for (OrderDetail.Data.Shop orderShop : shops) {
                addShopView(orderShop);
            }
        }
        //注册订阅
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register at the end of onCreate, so a destroyed screen gets no more address
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results on to EditAfterSalePermissions, the same
        // helper that made the camera request.
        EditAfterSalePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Single handler for the four clicks wired by the binding class.
     */
    @OnClick({R.id.back_iv, R.id.change_addr_btn, R.id.upload_iv, R.id.sub_title_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.change_addr_btn:
                Intent intent = new Intent(this, AddressActivity.class);
                // The chosen address comes back as an AddAddrEvent, since the screen is not
                // started for a result.
                intent.putExtra("FROM_FLAG", true);
                startActivity(intent);
                break;
            case R.id.upload_iv:
                startCameraWithCheck();
                break;
            case R.id.sub_title_tv:
                // An empty description blocks submission for every type.
                if (TextUtils.isEmpty(descEdt.getText())) {
                    ToastUtils.showShort(R.string.refund_desc_hint);
                    return;
                }
                //如果有上传图片
                if (uploadUris.size() > 0) {
                    uploadImages();
                } else {
                    submitRefund("");
                }
                break;
        }
    }

    //相机申请权限
    public void startCameraWithCheck() {
        // Requests camera and storage permissions through EditAfterSalePermissions before the
        // camera opens.
        EditAfterSalePermissions.requestPermissions(this);
    }
}
