package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The subscription terms of a product: how many uses each purchase gives and for how long.
 */
public class NdFeeInfoSubscribe implements Parcelable {
	int authCntPerGoods;
	int timeLong;

	public final void setAuthCntPerGoods(int authCntPerGoods) {
		this.authCntPerGoods = authCntPerGoods;
	}

	public final void setTimeLong(int timeLong) {
		this.timeLong = timeLong;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Written as uses per purchase, then length; CREATOR reads them back in that order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(authCntPerGoods);
		dest.writeInt(timeLong);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public Object createFromParcel(Parcel source) {
			NdFeeInfoSubscribe subscribe = new NdFeeInfoSubscribe();
			subscribe.authCntPerGoods = source.readInt();
			subscribe.timeLong = source.readInt();
			return subscribe;
		}

		@Override
		public Object[] newArray(int size) {
			return new NdFeeInfoSubscribe[size];
		}
	};
}
