/*
 * Order detail response that Gson fills from JSON and that Android can also pass between
 * components as a Parcelable. OrderDetail wraps code, msg and a Data record. Data holds the
 * order's prices, times, address and a typed list of Shop items, and Shop adds refund-selection
 * state. Each Parcel constructor must read fields in exactly the order its writeToParcel writes
 * them, because a Parcel stores values by position and carries no field names.
 */
package com.talbetra.edu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderDetail implements Parcelable {

    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public Data data;
    @SerializedName("msg")
    public String msg;

    /**
     * Reads code, msg, then data, matching writeToParcel; passing Data's class loader lets the
     * nested Parcelable class be found when unparceling.
     */
    public OrderDetail(Parcel in) {
        code = in.readInt();
        msg = in.readString();
        // Gives null back when a null data was written, because writeParcelable records the null.
        data = in.readParcelable(Data.class.getClassLoader());
    }

    /**
     * Android rebuilds objects from a Parcel through this public static CREATOR field, looked up
     * by that exact name.
     */
    public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel in) {
            return new OrderDetail(in);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };

    /**
     * The order int, string, parcelable is the layout the Parcel constructor reads back. A new
     * field must be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
        dest.writeParcelable(data, flags);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order record. Most annotated keys equal their field names, so the annotations pin each key
     * if the Java field is renamed.
     */
    public static class Data implements Parcelable {

        @SerializedName("orderId")
        public String orderId;
        @SerializedName("postName")
        public String postName;
        @SerializedName("wechatTime")
        public String wechatTime;
        @SerializedName("postMoney")
        public float postMoney;
        @SerializedName("orderStatus")
        public String orderStatus;
        @SerializedName("orderType")
        public int orderType;
        @SerializedName("userId")
        public int userId;
        @SerializedName("shopPrice")
        public float shopPrice;
        @SerializedName("shopPayPricePost")
        public float shopPayPricePost;
        @SerializedName("shopPayPrice")
        public float shopPayPrice;
        @SerializedName("shopDiscPrice")
        public float shopDiscPrice;
        @SerializedName("shopIntegral")
        public String shopIntegral;
        @SerializedName("payTime")
        public String payTime;
        @SerializedName("deliveryTime")
        public String deliveryTime;
        @SerializedName("completeTime")
        public String completeTime;
        @SerializedName("postAddress")
        public String postAddress;
        @SerializedName("recTel")
        public String recTel;
        @SerializedName("darecName")
        public String darecName;
        @SerializedName("createdAt")
        public String createdAt;
        /**
         * These fields and shopTakeLocation have no annotation and bind by field name. Of them,
         * only payType, postStatus, ifUpAddress and ifSelfMention appear in the Parcel methods.
         */
        public String payType;
        public String postStatus;
        public String wePayBody;
        public int ifUpAddress;
        public int ifSelfMention;
        @SerializedName("shops")
        public ArrayList<Shop> shops;
        public TakeLocation shopTakeLocation;

        /**
         * Data has no no-argument constructor, so Gson creates instances without running any
         * constructor. This constructor is only for Parcels. It reads fields in writeToParcel's
         * order, and the tail (shops, ifUpAddress, payType, ifSelfMention, postStatus) differs
         * from the declaration order.
         */
        public Data(Parcel in) {
            orderId = in.readString();
            postName = in.readString();
            wechatTime = in.readString();
            postMoney = in.readFloat();
            orderStatus = in.readString();
            orderType = in.readInt();
            userId = in.readInt();
            shopPrice = in.readFloat();
            shopPayPricePost = in.readFloat();
            shopPayPrice = in.readFloat();
            shopDiscPrice = in.readFloat();
            shopIntegral = in.readString();
            payTime = in.readString();
            deliveryTime = in.readString();
            completeTime = in.readString();
            postAddress = in.readString();
            recTel = in.readString();
            darecName = in.readString();
            createdAt = in.readString();
            // Builds each element with Shop.CREATOR and returns null when writeTypedList was given
            // a null list, so shops keeps its null-or-list state across the Parcel.
            shops = in.createTypedArrayList(Shop.CREATOR);
            ifUpAddress = in.readInt();
            payType = in.readString();
            ifSelfMention = in.readInt();
            postStatus = in.readString();
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        /**
         * Floats and ints are written as raw values. writeString records null, so a null string
         * comes back as null from readString.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orderId);
            dest.writeString(postName);
            dest.writeString(wechatTime);
            dest.writeFloat(postMoney);
            dest.writeString(orderStatus);
            dest.writeInt(orderType);
            dest.writeInt(userId);
            dest.writeFloat(shopPrice);
            dest.writeFloat(shopPayPricePost);
            dest.writeFloat(shopPayPrice);
            dest.writeFloat(shopDiscPrice);
            dest.writeString(shopIntegral);
            dest.writeString(payTime);
            dest.writeString(deliveryTime);
            dest.writeString(completeTime);
            dest.writeString(postAddress);
            dest.writeString(recTel);
            dest.writeString(darecName);
            dest.writeString(createdAt);
            dest.writeTypedList(shops);
            dest.writeInt(ifUpAddress);
            dest.writeString(payType);
            dest.writeInt(ifSelfMention);
            dest.writeString(postStatus);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Line item of an order. Besides the server fields it holds refund-selection state
         * (checkedRefundNum, totalPrice, isChecked). That state is included in the Parcel, so a
         * selection made on one screen is still present when the item is passed to another
         * component.
         */
        public static class Shop implements Parcelable {

            public String id;
            public String orderInfoId;
            public String shopType;
            public int payNum;
            public String shopId;
            public float shopPrice;
            @SerializedName("payMoney")
            public float payMoney;
            @SerializedName("shopName")
            public String shopName;
            @SerializedName("shopUrl")
            public String shopUrl;

            /**
             * Set only by Gson; neither Parcel method reads or writes it.
             */
            public Refund refund;

            public int checkedRefundNum;//选中的退款数量
            public float totalPrice;    //选中的退款总价
            public boolean isChecked;   //选中状态

            /**
             * Lets code build a Shop directly. Gson also uses this constructor, so unset fields
             * keep their Java defaults.
             */
            public Shop() {
            }

            public Shop(Parcel in) {
                id = in.readString();
                orderInfoId = in.readString();
                shopType = in.readString();
                payNum = in.readInt();
                shopId = in.readString();
                shopPrice = in.readFloat();
                payMoney = in.readFloat();
                shopName = in.readString();
                shopUrl = in.readString();
                checkedRefundNum = in.readInt();
                totalPrice = in.readFloat();
                // The boolean travels as one byte: written as 1 or 0, and any non-zero byte reads
                // back as true.
                isChecked = in.readByte() != 0;
            }

            public static final Creator<Shop> CREATOR = new Creator<Shop>() {
                @Override
                public Shop createFromParcel(Parcel in) {
                    return new Shop(in);
                }

                @Override
                public Shop[] newArray(int size) {
                    return new Shop[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(orderInfoId);
                dest.writeString(shopType);
                dest.writeInt(payNum);
                dest.writeString(shopId);
                dest.writeFloat(shopPrice);
                dest.writeFloat(payMoney);
                dest.writeString(shopName);
                dest.writeString(shopUrl);
                dest.writeInt(checkedRefundNum);
                dest.writeFloat(totalPrice);
                dest.writeByte((byte) (isChecked ? 1 : 0));
            }

            /**
             * Plain flags and a count; not Parcelable and not part of Shop's Parcel layout.
             */
            public static class Refund {
                public boolean refundMoney;
                public boolean refundShop;
                public boolean changeShop;
                public int refundNum;
            }
        }

        /**
         * Pickup location fields; like Refund it is not Parcelable and does not appear in Data's
         * Parcel methods.
         */
        public static class TakeLocation {

            public String id;
            public String provinceName;
            public String cityName;
            public String areaName;
            public String address;
            public String mobile;
        }
    }
}
