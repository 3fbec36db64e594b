/*
 * Holds a user-info response, made of a status code, an ok flag, error text and a profile payload.
 * Only the payload, DataBean, can be written to an Android Parcel and rebuilt from one:
 * writeToParcel writes its fields one after another, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.talbetra.edu.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The envelope does not implement Parcelable; only its DataBean does.
 */
public class UserInfo {

    public int code;
    public DataBean data;
    public String error;
    public boolean ok;

    @Override
    public String toString() {
        // Embeds data through DataBean.toString, or prints null when data is null; error is
        // wrapped in quotes.
        return "UserInfo{" +
                "code=" + code +
                ", data=" + data +
                ", error='" + error + '\'' +
                ", ok=" + ok +
                '}';
    }

    /**
     * A Parcel stores values by position, not by name, so the constructor and writeToParcel must
     * handle the same fields in the same order with matching read and write calls.
     */
    public static class DataBean implements Parcelable {

        public String guid;
        public String mobile;
        public String mail;
        public String username;
        public String role;
        public String nickname;
        public String image;
        public int gender;
        public String city;
        public int userStatus;
        public String province;
        public String country;
        public String address;
        public String area;
        public String birthDay;
        public String regTime;
        public String unionid;
        public String openid;
        public String recruitArea;
        public String recruitType;

        /**
         * Reads 18 strings and 2 ints in writeToParcel order, with gender 8th and userStatus 10th.
         * Reading any value out of turn shifts every later field into the wrong slot.
         */
        public DataBean(Parcel in) {
            guid = in.readString();
            mobile = in.readString();
            mail = in.readString();
            username = in.readString();
            role = in.readString();
            nickname = in.readString();
            image = in.readString();
            // readInt must sit at the same position as writeInt(gender), between the image and
            // city strings.
            gender = in.readInt();
            city = in.readString();
            userStatus = in.readInt();
            province = in.readString();
            country = in.readString();
            address = in.readString();
            area = in.readString();
            birthDay = in.readString();
            regTime = in.readString();
            unionid = in.readString();
            openid = in.readString();
            recruitArea = in.readString();
            recruitType = in.readString();
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild DataBean, and
         * unmarshalling fails at runtime if it is absent.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Gives an array of the requested size filled with nulls, which Parcel uses when
                // reading arrays.
                return new DataBean[size];
            }
        };

        @Override
        public String toString() {
            // All twenty fields are listed; a null string prints as 'null' inside its quotes.
            return "DataBean{" +
                    "guid='" + guid + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", mail='" + mail + '\'' +
                    ", username='" + username + '\'' +
                    ", role='" + role + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", image='" + image + '\'' +
                    ", gender=" + gender +
                    ", city='" + city + '\'' +
                    ", userStatus=" + userStatus +
                    ", province='" + province + '\'' +
                    ", country='" + country + '\'' +
                    ", address='" + address + '\'' +
                    ", area='" + area + '\'' +
                    ", birthDay='" + birthDay + '\'' +
                    ", regTime='" + regTime + '\'' +
                    ", unionid='" + unionid + '\'' +
                    ", openid='" + openid + '\'' +
                    ", recruitArea='" + recruitArea + '\'' +
                    ", recruitType='" + recruitType + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        /**
         * Adding a field means writing it here and reading it in the Parcel constructor at the
         * same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(guid);
            dest.writeString(mobile);
            dest.writeString(mail);
            dest.writeString(username);
            dest.writeString(role);
            dest.writeString(nickname);
            dest.writeString(image);
            dest.writeInt(gender);
            dest.writeString(city);
            dest.writeInt(userStatus);
            dest.writeString(province);
            dest.writeString(country);
            dest.writeString(address);
            dest.writeString(area);
            dest.writeString(birthDay);
            dest.writeString(regTime);
            dest.writeString(unionid);
            dest.writeString(openid);
            dest.writeString(recruitArea);
            dest.writeString(recruitType);
        }
    }
}
