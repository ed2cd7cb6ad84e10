package com.solsatra.android91.gand.glofta7nd.iab;

import java.util.Enumeration;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The game's product list, read from a JSON array of products each with an "id" (the game's item
 * key) and optionally an "accountNumber" (the market's number for it). A product whose
 * "validation" attribute is "true" is granted through the purchase queue.
 */
class ServerInfo
{
	private final Hashtable products = new Hashtable();

	ServerInfo(String json)
	{
		try
		{
			JSONArray list = new JSONArray(json);
			for (int i = 0; i < list.length(); i++)
			{
				ProductDetail product = new ProductDetail(list.getJSONObject(i));
				products.put(product.getAttribute("id"), product);
			}
		}
		catch (JSONException e) {}
	}

	final ProductDetail getProduct(String id)
	{
		return (id == null) ? null : (ProductDetail) products.get(id);
	}

	final ProductDetail findItem(String key)
	{
		return getProduct(key);
	}

	/**
	 * The item key for a market product id that came without one.
	 */
	final String getSignature(String productId)
	{
		for (Enumeration e = products.elements(); e.hasMoreElements();)
		{
			ProductDetail product = (ProductDetail) e.nextElement();
			if (productId != null && (productId.equals(product.getAttribute("accountNumber")) || productId.equals(product.getAttribute("id"))))
				return product.getAttribute("id");
		}
		return null;
	}

	final boolean requiresValidation(String key)
	{
		ProductDetail product = getProduct(key);
		return product != null && "true".equals(product.getAttribute("validation"));
	}
}
