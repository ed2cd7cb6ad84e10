package com.nd.commplatform.entry;

/**
 * The settings pages the platform can open.
 */
public enum NdSetEnum {
	MORE, PASS_MANAGE, RECHARGE, RECORDS, SET_PERMISSIONS, SET_PERSON_INFO, RECHARGE_RECORDS, CONSUME_RECORDS
}
