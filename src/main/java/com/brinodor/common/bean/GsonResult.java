/*
 * Generic response wrapper that holds a message, a code, a Serializable data payload and a req
 * String, and that can be passed through an Android Parcel. writeToParcel and the private Parcel
 * constructor must write and read the four values in the same order (message, code, data, req);
 * changing one without the other would misread the parcel. The data is written with
 * writeSerializable, which is why T must extend Serializable.
 */
package com.brinodor.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class GsonResult<T extends Serializable> implements Parcelable {
    private String message;
    private String code;
    private T      data;
    private String req;

    /**
     * CREATOR uses the raw type, so unparcelled results carry no type argument and the cast to T
     * in the constructor is unchecked.
     */
    public static final Creator<GsonResult> CREATOR = new Creator<GsonResult> () {
        @Override
        public GsonResult createFromParcel(Parcel in) {
            return new GsonResult (in);
        }

        @Override
        public GsonResult[] newArray(int size) {
            return new GsonResult[size];
        }
    };

    public GsonResult() {
    }

    private GsonResult(Parcel in) {
        message = in.readString();
        code = in.readString();
        data = (T) in.readSerializable();
        req = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getReq() {
        return req;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReq(String req) {
        this.req = req;
    }

    @NonNull
    @Override
    public String toString() {
        return "GsonResult{" +
                "message='" + message + '\'' +
                ", code='" + code + '\'' +
                ", data=" + data +
                ", req='" + req + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(code);
        dest.writeSerializable(data);
        dest.writeString(req);
    }
}
