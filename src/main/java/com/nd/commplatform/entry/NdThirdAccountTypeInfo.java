package com.nd.commplatform.entry;

/**
 * 
 * 第三方平台类型信息
 */
public class NdThirdAccountTypeInfo {
	private int type;
	private String name;
	/**
	 * Starts true, unless the three-argument constructor is given false.
	 */
	private boolean enabled = true;
	
	public NdThirdAccountTypeInfo() {
	}

	public NdThirdAccountTypeInfo(int type,String name,boolean enabled){
		this.name = name;
		this.type = type;
		this.enabled = enabled;
	}
	/**
	 * 返回第三平台方类型
	 */
	public final int getType() {
		return type;
	}
	
	/**
	 * 设置第三方平台类型
	 */
	public final void setType(int type) {
		this.type = type;
	}

	/**
	 * 设置第三方平台显示名称
	 */
	public final void setName(String name) {
		this.name = name;
	}
	
	/**
	 * 设置该第三方类型是否可用
	 * 
	 * @param enabled true: 可用  ，false: 不可用
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * 返回第三方平台显示名称
	 */
	public final String getName() {
		return name;
	}

	/**
	 * 返回第三方类型是否可用
	 */
	public final boolean isEnabled(){
		return enabled;
	}
}
