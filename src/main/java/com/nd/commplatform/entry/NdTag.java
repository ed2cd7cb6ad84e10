/*
 * Splits a message into plain-text runs and tagged segments of the form "<Utype|v1|v2>content</U>"
 * and returns them in order as NdTag objects. Plain text becomes a type-0 tag that holds only
 * content. A tagged segment takes a numeric type from its first field, the other fields as string
 * values, and the text after '>' as content. isValidType then tells which parsed types are
 * recognised.
 */
package com.nd.commplatform.entry;

import java.util.ArrayList;
import java.util.List;

public class NdTag {
	private static int UNSET_TYPE = -1;
	private static int NULL_TYPE = 0;
	public static final int MODE_ONE        = 1;
	public static final int TYPE_ONE        = 1;
	public static final int MODE_TWO        = 2;
	public static final int TYPE_TWO        = 2;
	public static final int TYPE_FOUR       = 4;
	public static final int TYPE_101        = 101;
	public static final int TYPE_102        = 102;
	public static final int TYPE_103        = 103;

	/**
	 * Stays -1 only for a tag built without parse; parse sets 0 or the parsed type.
	 */
	private int type = UNSET_TYPE;
	private List values = new ArrayList();
	private String content = new String();
	
	private void setmType(int type) {
		this.type = type;
	}

	private void setContent(String content) {
		this.content = content;
	}
	
	private void setValues(List values) {
		this.values = values;
	}

	private static NdTag createNullTag(String content) {
		NdTag notag = new NdTag();
		notag.setmType(NULL_TYPE);
		notag.setContent(content);
		return notag;
	}

	private static NdTag createValidTag(String leftover) {
		// Without a '>' the segment is not a full tag and is dropped.
		int tc = leftover.indexOf(">");
		if (tc < 0) {
			return null;
		}
		

		List tags = new ArrayList();
		// Skips the two characters "<U". Example: "<U101|1|a>buy" gives type 101, values ["1","a"]
		// and content "buy".
		String typestring = leftover.substring(2, tc);
		if (typestring == null) {
			return null;
		}
		String[] typestrTags = typestring.trim().split("\\|");
		for (String s: typestrTags) {
			tags.add(s);
		}		
		

		NdTag nt = new NdTag();
		int typecount = tags.size();
		if (typecount > 0) {
			// A non-numeric or padded type field, such as "101 " from "101 |1", makes parseInt
			// throw NumberFormatException out of parse.
			nt.setmType(Integer.parseInt((String)tags.get(0)));
		} else {
			return null;
		}
		
		if (1 < typecount) {
			List values = new ArrayList();
			values.addAll(tags.subList(1, typecount));
			nt.setValues(values);
		}
		
		String content = leftover.substring(tc+1);
		if (content == null) {
			return null;
		}
		// A tag with blank content is dropped, though the text before it was already added.
		if (content.trim().length() == 0) {
			return null;
		}

		nt.setContent(content);
		
		return nt;
	}

	public static List parse(String message) { 
		List tagCk = new ArrayList();
		// split drops trailing empty pieces, so a trailing "</U>" adds nothing. Example:
		// "hi<U101|1|a>buy</U>end" gives type-0 "hi", type-101 "buy", type-0 "end".
		String[] tags = message.split("</U>");
		for(String s: tags) {
			int utc = s.indexOf("<U");
			if (utc < 0) {
				tagCk.add(createNullTag(s));
			} else {
				// Text before "<U" is added even when empty, so a message that starts with a tag
				// begins with an empty type-0 entry.
				String normalContent = s.substring(0, utc);;
				tagCk.add(createNullTag(normalContent));
				
				String tagContent = s.substring(utc);
				NdTag nt = createValidTag(tagContent);
				if (nt != null) {
					tagCk.add(nt);
				}
			}
		}
		return tagCk;
	}

	public final int getType() {
		return type;
	}
	
	/**
	 * Types 0 (plain text), -1 (unset) and any number outside the six listed are not valid.
	 */
	public final boolean isValidType() {
		switch (getType()) {
		case NdTag.TYPE_ONE:
		case NdTag.TYPE_TWO:
		case NdTag.TYPE_FOUR:
		case NdTag.TYPE_101:
		case NdTag.TYPE_102:
		case NdTag.TYPE_103:
			return true;
		default:
			return false;
		}
	}

	public final List getValues() {
		return values;
	}

	public final String getContent() {
		return content;
	}
}
