package com.nd.commplatform.request;

import com.solsatra.android91.gand.glofta7nd.R;

/**
 * Raw files the platform pages read. Each field holds the generated R's id of a resource.
 */
public final class RawResources {
	public static final int agreement_zip = R.raw.nd_agreement_zip;
}
