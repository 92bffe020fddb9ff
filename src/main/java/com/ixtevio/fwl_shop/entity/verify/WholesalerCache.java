/*
 * Holds one wholesaler application as a flat set of mutable fields, each with a getter and setter
 * pair, and does no validation, copying or derivation. Strings start as null and the four int
 * fields (areId, cityId, provinceId, applyStatus) start as 0 until a setter runs, so an unset id
 * or status reads the same as one set to 0. Unlike WholesalerInfo it neither implements
 * Serializable nor carries reason or the province, city and area names, and its area id is named
 * areId rather than areaId.
 */
package com.ixtevio.fwl_shop.entity.verify;

/**
 * Has only the implicit no-argument constructor, so an instance is filled field by field through
 * the setters; every setter simply overwrites its field and accepts null.
 */
public class WholesalerCache {
	//批发商缓存类
	private String legalPersonHold;
	/**
	 * Accessors come before the field declarations; each getter returns the stored value directly,
	 * with no copying or defaulting.
	 */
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

	/**
	 * Named areId here while WholesalerInfo uses areaId, so code that copies between the two
	 * classes by matching property names would not carry this value over.
	 */
	public int getAreId() {
		return areId;
	}

	public void setAreId(int areId) {
		this.areId = areId;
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

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public String getLicensePic() {
		return licensePic;
	}

	public void setLicensePic(String licensePic) {
		this.licensePic = licensePic;
	}

	/**
	 * Kept as a plain String; no time format is parsed or checked here.
	 */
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

	private String legalPersonPicBack;
	private String idCardNo;
	private String creditCode;
	private String userName;
	private String storeInsidePic;
	private String userId;
	private String userPhone;
	private String storeHeadPic;
	private String foodCurrentLicence;
	private String legalPersonIdCard;
	private String legalPersonPicFace;
	private int areId;
	private String storeSquare;
	private String legalPersonName;
	private int cityId;
	private int provinceId;
	private String licensePic;
	private String applyTime;
	private String idCardPicBack;
	private String storeAddress;
	private String idCardPicFace;
	private int applyStatus;
}
