/*
 * Wraps one server response as a result code, a message, an error code and a typed payload, and
 * exposes them through the ResponseHandler.IBaseData accessors. It can also be written to and
 * rebuilt from an Android Parcel. Success is decided only by the result code, while status() is
 * derived separately from the error code.
 */
package com.solraLin.androidsm2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraLin.androidsm2.subscriber.ResponseHandler;

public class BaseData<T> implements ResponseHandler.IBaseData, Parcelable {

    public String resultCode;
    public String resultMessage;
    public String errCode;
    public T content;

    public static final Creator<BaseData> CREATOR = new Creator<BaseData>() {

        @Override
        public BaseData createFromParcel(Parcel in) {
            return new BaseData(in);
        }

        @Override
        public BaseData[] newArray(int size) {
            return new BaseData[size];
        }
    };

    public BaseData() {
    }

    protected BaseData(Parcel in) {
        resultCode = in.readString();
        resultMessage = in.readString();
        errCode = in.readString();
        // Fields are read in the same order writeToParcel writes them, so the two methods must
        // change together.
        content = in.readParcelable(BaseData.class.getClassLoader());
    }

    @Override
    public boolean isSuccess() {
        // Case-sensitive, and a null resultCode gives false rather than throwing.
        return "Success".equals(resultCode);
    }

    @Override
    public int status() {
        try {
            // A null or non-numeric errCode, such as "E12", throws inside valueOf and falls back
            // to the fixed value below.
            return Integer.valueOf(errCode);
        } catch (Exception e) {
            return 111;
        }
    }

    @Override
    public Object data() {
        return content;
    }

    @Override
    public String msg() {
        return resultMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resultCode);
        dest.writeString(resultMessage);
        dest.writeString(errCode);
        // The cast throws ClassCastException unless content is null or Parcelable.
        dest.writeParcelable((Parcelable) content, flags);
    }
}
