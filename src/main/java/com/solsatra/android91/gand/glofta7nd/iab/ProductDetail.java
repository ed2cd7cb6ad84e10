package com.solsatra.android91.gand.glofta7nd.iab;

import org.json.JSONObject;

/**
 * One product of the game's list: its attributes (id, name, description, ...) and its pricing.
 */
class ProductDetail
{
	private final JSONObject product;

	ProductDetail(JSONObject product)
	{
		this.product = product;
	}

	final String getAttribute(String name)
	{
		return product.optString(name, null);
	}

	final Pricing getPricing()
	{
		return new Pricing(product.optJSONObject("pricing"));
	}

	static final class Pricing
	{
		private final JSONObject pricing;

		Pricing(JSONObject pricing)
		{
			this.pricing = (pricing == null) ? new JSONObject() : pricing;
		}

		final String getValue(String name)
		{
			return pricing.optString(name, null);
		}
	}
}
