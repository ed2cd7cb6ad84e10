/*
 * Applies a loaded icon to a ProductView. When the icon and its bitmap both exist and the view
 * still has a product, it records the icon's local path on the product and shows the bitmap in the
 * view's image view.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class IconLoadListener2
	extends NdCallbackListener
{
	final ProductView owner;

	IconLoadListener2(ProductView productView)
	{
		owner = productView;
	}

	private void applyIcon(NdIcon icon)
	{
		if (icon == null)
		{

			return;

		}
		Bitmap bitmap = icon.getBitmap();

		if (bitmap == null)
		{

			return;

		}
		if (owner.product != null)
		{

			owner.product.setImageUrl(icon.getLocalPath());

			owner.imageView.setImageBitmap(bitmap);

		}
	}

	@Override
	public final void onResult(int responseCode, Object iconData)
	{
		// responseCode is not checked; a non-null icon with a bitmap is applied whatever the code.
		NdIcon icon = (NdIcon) iconData;

		if (icon == null)
		{

			return;

		}
		Bitmap bitmap = icon.getBitmap();

		if (bitmap == null)
		{

			return;

		}
		if (owner.product != null)
		{

			owner.product.setImageUrl(icon.getLocalPath());

			owner.imageView.setImageBitmap(bitmap);

		}
	}
}
