// Stand-in for the WeChat SDK (com.tencent.mm.sdk), a sign-in and share service that is not rebuilt
// here: a web page to share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;
}
