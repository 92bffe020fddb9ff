/*
 * Carries a wholesaler application: the same 23 application fields as WholesalerCache, with the
 * area id named areaId, plus a reason text and the province, city and area names that sit beside
 * their numeric ids. Every accessor only stores or returns its field, so ids and names are set
 * separately and nothing keeps a name in step with its id. Implementing Serializable lets the
 * whole object, all 27 instance fields, go through Java serialization.
 */
package com.ixtevio.fwl_shop.entity.verify;

import java.io.Serializable;

/**
 * 批发商数据类
 */
public class WholesalerInfo implements Serializable {
	/**
	 * Fixed so that adding or removing fields keeps earlier serialized forms readable: fields
	 * missing from the stream come back as null or 0 and unknown ones are skipped, while changing
	 * a field's type would still make deserialization fail.
	 */
	private static final long serialVersionUID = -7060210544600464481L;
	/**
	 * Present here and in WholesalerParams but not in WholesalerCache, so copying a record into
	 * the cache type drops it.
	 */
	private String reason;
	private String storeSquare;
	private String idCardNo;
	private String userPhone;
	private String legalPersonPicFace;
	private int cityId;
	private String idCardPicFace;
	private String legalPersonName;
	private String idCardPicBack;
	private String storeAddress;
	private int applyStatus;
	private String storeHeadPic;
	private String foodCurrentLicence;
	private String legalPersonIdCard;
	/**
	 * Named areaId here but areId in WholesalerCache and WholesalerParams, so values must be
	 * copied between them by hand rather than by matching names.
	 */
	private int areaId;
	private int provinceId;
	private String licensePic;
	private String applyTime;
	private String legalPersonPicBack;
	private String creditCode;
	private String userName;
	private String legalPersonHold;
	private String storeInsidePic;
	private String userId;
	/**
	 * These three names have no counterpart in WholesalerParams, so they are absent after a record
	 * passes through that Parcelable.
	 */
	private String areaName;
	private String cityName;
	private String provinceName;
	public String getIdCardPicBack() {
		return idCardPicBack;
	}

	public void setIdCardPicBack(String idCardPicBack) {
		this.idCardPicBack = idCardPicBack;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}


	public String getIdCardPicFace() {
		return idCardPicFace;
	}

	public void setIdCardPicFace(String idCardPicFace) {
		this.idCardPicFace = idCardPicFace;
	}

	/**
	 * applyStatus is a primitive int, so an object whose setter was never called, or one
	 * deserialized from a stream that lacks the field, reports 0.
	 */
	public int getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getStoreHeadPic() {
		return storeHeadPic;
	}

	public void setStoreHeadPic(String storeHeadPic) {
		this.storeHeadPic = storeHeadPic;
	}

	public String getFoodCurrentLicence() {
		return foodCurrentLicence;
	}

	public void setFoodCurrentLicence(String foodCurrentLicence) {
		this.foodCurrentLicence = foodCurrentLicence;
	}

	public String getLegalPersonIdCard() {
		return legalPersonIdCard;
	}

	public void setLegalPersonIdCard(String legalPersonIdCard) {
		this.legalPersonIdCard = legalPersonIdCard;
	}

	public String getLegalPersonPicFace() {
		return legalPersonPicFace;
	}

	public void setLegalPersonPicFace(String legalPersonPicFace) {
		this.legalPersonPicFace = legalPersonPicFace;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public int getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getStoreSquare() {
		return storeSquare;
	}

	public void setStoreSquare(String storeSquare) {
		this.storeSquare = storeSquare;
	}

	public String getLegalPersonName() {
		return legalPersonName;
	}

	public void setLegalPersonName(String legalPersonName) {
		this.legalPersonName = legalPersonName;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getLicensePic() {
		return licensePic;
	}

	public void setLicensePic(String licensePic) {
		this.licensePic = licensePic;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public String getLegalPersonPicBack() {
		return legalPersonPicBack;
	}

	public void setLegalPersonPicBack(String legalPersonPicBack) {
		this.legalPersonPicBack = legalPersonPicBack;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	public String getCreditCode() {
		return creditCode;
	}

	public void setCreditCode(String creditCode) {
		this.creditCode = creditCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLegalPersonHold() {
		return legalPersonHold;
	}

	public void setLegalPersonHold(String legalPersonHold) {
		this.legalPersonHold = legalPersonHold;
	}

	public String getStoreInsidePic() {
		return storeInsidePic;
	}

	public void setStoreInsidePic(String storeInsidePic) {
		this.storeInsidePic = storeInsidePic;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}


	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

}
