// Stand-in for the outside weibo SDK's QQAPI type: SkinActivity only holds two fields of it
// (api, sinaapi) and calls nothing on them. Not the SDK itself.
package com.garronor.jsinputmethod;

public class QQAPI {
}
