package com.nd.commplatform.request.core;

import com.solsatra.android91.gand.glofta7nd.R;

/**
 * Texts the platform activities show. Each field holds the generated R's id of a resource.
 */
public final class ResourceIds {
	public static final class StringRes {
		public static final int appIdNotSet = R.string.nd_app_id_not_set;
	}
}
