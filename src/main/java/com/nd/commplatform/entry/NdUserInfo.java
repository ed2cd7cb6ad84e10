/*
 * Holds a user's profile fields and records in a bit mask which of nickname, real name and ID
 * number have been set, and the mask travels with the data. Province and city names are looked up
 * from AreaCsv using the stored codes. writeToParcel and the NdUserInfo$1 creator must keep the
 * same field order, with the mask first.
 */
package com.nd.commplatform.entry;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.widget.AreaCsv;

/**
 * 用户属性信息
 */
public class NdUserInfo implements Parcelable {
	public static final int FLAG_FIELD_1 = 0x01;
	public static final int FLAG_FIELD_2 = 0x02;
	public static final int FLAG_FIELD_4 = 0x04;
	
	/**
	 * Bit mask built by addFlag: FLAG_FIELD_1 for an accepted nickname, FLAG_FIELD_2 for a
	 * non-null real name, FLAG_FIELD_4 for a non-null ID number. This class never clears a bit, so
	 * nulling a field later leaves its bit on. Example: nickname "Tom" plus an ID number gives
	 * 0x01 | 0x04 = 5.
	 */
	int flags = 0;
	
	private int getFlags() {
		return flags;
	}
	
	private void addFlag(int flag) {
		flags |= flag;
	}
	
	String nickName;

	String name;
	/** 用户个人签名 **/
	String intro;
	/** 用户手机 **/
	String phone;
	/** 用户联系地址 **/
	String address;
	
	NdSex sex;
	/** 用户出生日期 */
	String birthday;
	/** 用户所在的省份编号 */ 
	String provinceCode;
	/** 用户所在的城市编号 */
	String cityCode;
	/** 国籍编号 */
	String countryCode;
	/** 用户真实姓名 */
	String realName;
	/** 用户身份证号码 */
	String idCard;

	
	public final String getProvinceName(Context context) {
		return AreaCsv.getInstance(context).getProvinceName(provinceCode);
	}
	
	
	public final void setSex(NdSex sex) {
		this.sex = sex;
	}
	
	
	public final String getName() {
		return name;
	}
	
	public final String getCityName(Context context) {
	    return AreaCsv.getInstance(context).getCityName(provinceCode, cityCode);
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getCountryCode() {
		return countryCode;
	}

	public final void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	/**
	 * 返回用户昵称
	 * @return 用户昵称
	 */
	public final String getNickName() {
		return nickName;
	}
	/**
	 * 设置个人昵称
	 * @param nickName 昵称
	 */
	public final void setNickName(String nickName) {
	    // A nickname that is null, empty or longer than 20 characters is ignored silently, and the
	    // old nickname and flags stay; for example, a 21-character name changes nothing.
	    if (nickName == null || nickName.length() <= 0 || nickName.length() > 20) {
            return;
        }
	    this.nickName = nickName;
	    addFlag(FLAG_FIELD_1);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * 返回用户签名
	 * @return 用户签名
	 */
	public final String getIntro() {
		return intro;
	}
	
	/**
	 * 设置签名
	 * @param intro 个人签名
	 */
	public final void setIntro(String intro) {
		this.intro = intro;
	}

	/**
	 * 返回手机号码
	 * @return 手机号码
	 */
	public final String getPhone() {
		return phone;
	}
	
	/**
	 * 设置手机号码
	 * @param phone 手机号
	 */
	public final void setPhone(String phone) {
		this.phone = phone;
	}
	
	/**
	 * 返回联系地址
	 * @return 联系地址
	 */
	public final String getAddress() {
		return address;
	}
	
	/**
	 * 设置联系地址
	 * @param address 联系地址
	 */
	public final void setAddress(String address) {
		this.address = address;
	}
	
	/**
	 * 返回性别
	 * @return 性别
	 */
	public final NdSex getSex() {
		return sex;
	}
	
	/**
	 * @hide
	 */
	public final void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public final String getProvinceCode() {
		return provinceCode;
	}
	
	/**
	 * @hide
	 */
	public final void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public final String getCityCode() {
		return cityCode;
	}
	
	/**
	 * @hide
	 */
	public final void setBirthday(String birthday) {
		// A null birthday is stored as "", so getBirthday returns null only if this setter was
		// never called or the parcel held null.
		this.birthday = (birthday == null ? "" : birthday);
	}

	public final String getBirthday() {
		return birthday;
	}


	/**
	 * 设置真实姓名
	 * @param realName  真实姓名
	 * */
	public final void setRealName(String realName) {
		this.realName = realName;
		// An empty string still counts as set here, unlike the nickname rule.
		if (this.realName != null) {
	        addFlag(FLAG_FIELD_2);
		}
	}
	
	public final String getRealName() {
		return realName;
	}

	
	/**
	 * 设置身份证
	 * @param idCard  身份证号码
	 * */
	public final void setIdCard(String idCard) {
		this.idCard = idCard;
		if (this.idCard != null) {
		    addFlag(FLAG_FIELD_4);
		}
	}

	public final String getIdCard() {
		return idCard;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// this.flags is needed because the parameter named flags hides the field; the mask goes
		// first and the fields follow in the exact order NdUserInfo$1 reads them.
		dest.writeInt(this.flags);
		dest.writeString(name);
		dest.writeString(nickName);
		dest.writeString(intro);
		dest.writeString(phone);
		dest.writeString(address);
		dest.writeSerializable(sex);
		dest.writeString(birthday);
		dest.writeString(provinceCode);
		dest.writeString(cityCode);
		dest.writeString(countryCode);
		dest.writeString(realName);
		dest.writeString(idCard);
	}
	
	public static final Parcelable.Creator CREATOR = new NdUserInfo$1();
}
