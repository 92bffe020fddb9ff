/*
 * Moves a wholesaler application between Android components as a Parcelable: writeToParcel
 * flattens 24 public fields into a Parcel, and the Parcel constructor, reached through CREATOR,
 * reads them back in the same order. It mirrors WholesalerInfo's fields minus the province, city
 * and area names, and uses areId for the area id.
 */
package com.ixtevio.fwl_shop.entity.verify;

import android.os.Parcel;
import android.os.Parcelable;

public class WholesalerParams implements Parcelable {
	public String reason;
	public String storeSquare;
	public String idCardNo;
	public String userPhone;
	public String legalPersonPicFace;
	public int cityId;
	public String idCardPicFace;
	public String legalPersonName;
	public String idCardPicBack;
	public String storeAddress;
	public int applyStatus;
	public String storeHeadPic;
	public String foodCurrentLicence;
	public String legalPersonIdCard;
	public int areId;
	public int provinceId;
	public String licensePic;
	public String applyTime;
	public String legalPersonPicBack;
	public String creditCode;
	public String userName;
	public String legalPersonHold;
	public String storeInsidePic;
	public String userId;

	public WholesalerParams() {

	}

	/**
	 * Parcel stores values without names, so reads must follow writeToParcel exactly in count,
	 * order and type; for example, swapping only the cityId and userPhone reads here would take
	 * the string's data as an int and misalign every later field.
	 */
	public WholesalerParams(Parcel in) {
		reason = in.readString();
		storeSquare = in.readString();
		idCardNo = in.readString();
		userPhone = in.readString();
		legalPersonPicFace = in.readString();
		cityId = in.readInt();
		idCardPicFace = in.readString();
		legalPersonName = in.readString();
		idCardPicBack = in.readString();
		storeAddress =in.readString();
		applyStatus = in.readInt();
		storeHeadPic = in.readString();
		foodCurrentLicence =in.readString();
		legalPersonIdCard =in.readString();
		areId = in.readInt();
		provinceId = in.readInt();
		licensePic = in.readString();
		applyTime = in.readString();
		legalPersonPicBack = in.readString();
		creditCode = in.readString();
		userName = in.readString();
		legalPersonHold=in.readString();
		storeInsidePic =in.readString();
		userId = in.readString();
	}

	@Override
	public int describeContents() {
		// 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Strings may be null; writeString records the null and readString returns it, so unset
		// fields round-trip unchanged.
		dest.writeString(reason);
		dest.writeString(storeSquare);
		dest.writeString(idCardNo);
		dest.writeString(userPhone);
		dest.writeString(legalPersonPicFace);
		dest.writeInt(cityId);
		dest.writeString(idCardPicFace);
		dest.writeString(legalPersonName);
		dest.writeString(idCardPicBack);
		dest.writeString(storeAddress);
		dest.writeInt(applyStatus);
		dest.writeString(storeHeadPic);
		dest.writeString(foodCurrentLicence);
		dest.writeString(legalPersonIdCard);
		dest.writeInt(areId);
		dest.writeInt(provinceId);
		dest.writeString(licensePic);
		dest.writeString(applyTime);
		dest.writeString(legalPersonPicBack);
		dest.writeString(creditCode);
		dest.writeString(userName);
		dest.writeString(legalPersonHold);
		dest.writeString(storeInsidePic);
		dest.writeString(userId);
	}

	/**
	 * Android looks up this static CREATOR field by name to rebuild instances, so it must stay
	 * public static final and keep this name.
	 */
	public static final Creator<WholesalerParams> CREATOR = new Creator<WholesalerParams>(){

		@Override
		public WholesalerParams createFromParcel(Parcel source) {
			return new WholesalerParams(source);
		}

		@Override
		public WholesalerParams[] newArray(int size) {
			return new WholesalerParams[size];
		}
	};
}
