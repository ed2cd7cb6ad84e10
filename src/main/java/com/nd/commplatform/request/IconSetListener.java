/*
 * Applies a loaded icon to an IconCell. A null icon or bitmap is ignored, and the bitmap is shown
 * only while the cell has an iconCache, which first records the icon's local path.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class IconSetListener
	extends NdCallbackListener
{
	final IconCell owner;

	IconSetListener(IconCell iconCell)
	{
		owner = iconCell;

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
		if (owner.iconCache != null)
		{

			owner.iconCache.record(icon.getLocalPath());
			owner.cell.imageView.setImageBitmap(bitmap);

		}
	}

	@Override
	public final void onResult(int responseCode, Object iconData)
	{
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
		// The iconCache check guards both the record and the image update, so a cell without a
		// cache keeps its old image.
		if (owner.iconCache != null)
		{

			owner.iconCache.record(icon.getLocalPath());
			owner.cell.imageView.setImageBitmap(bitmap);

		}
	}
}
