package com.nd.commplatform.entry;

/**
 * 高级搜索条件。The condition of an advanced search for strangers: an age range (-1 where a bound
 * is unset), a sex (null for any) and a province and city code (null for any).
 */
public class NdAdvanceSearch {
	private int minAge = -1;
	private int maxAge = -1;
	private NdSex sex;
	private String provinceCode;
	private String cityCode;

	public final int getMinAge() {
		return minAge;
	}

	public final void setMinAge(int minAge) {
		this.minAge = minAge;
	}

	public final int getMaxAge() {
		return maxAge;
	}

	public final void setMaxAge(int maxAge) {
		this.maxAge = maxAge;
	}

	public final NdSex getSex() {
		return sex;
	}

	public final void setSex(NdSex sex) {
		this.sex = sex;
	}

	public final String getProvinceCode() {
		return provinceCode;
	}

	public final void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public final String getCityCode() {
		return cityCode;
	}

	public final void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
}
