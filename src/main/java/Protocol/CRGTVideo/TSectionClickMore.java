/*
 * Holds a type, a name, picture and action URLs, a title, a subtitle, an action code and a value
 * as JCE tags 0 to 7. Every field is optional: writeTo skips zero ints and null strings, and
 * readFrom keeps defaults for absent int tags. toString lists all eight fields and wraps the
 * strings in single quotes.
 */
package Protocol.CRGTVideo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TSectionClickMore extends JceStruct {
	public int iType = 0;
	public String name = "";
	public String pictureUrl = "";
	public String actionUrl = "";
	public String sTitle = "";
	public String sSubtitle = "";
	public int iAction = 0;
	public int iValue = 0;

	@Override
	public JceStruct newInit() {
		return new TSectionClickMore();
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream) {
		if (this.iType != 0) {
			jceoutputstream.write(this.iType, 0);
		}
		// Strings are written whenever they are non-null, so an empty string still produces a tag,
		// unlike a zero int.
		if (this.name != null) {
			jceoutputstream.write(this.name, 1);
		}
		if (this.pictureUrl != null) {
			jceoutputstream.write(this.pictureUrl, 2);
		}
		if (this.actionUrl != null) {
			jceoutputstream.write(this.actionUrl, 3);
		}
		if (this.sTitle != null) {
			jceoutputstream.write(this.sTitle, 4);
		}
		if (this.sSubtitle != null) {
			jceoutputstream.write(this.sSubtitle, 5);
		}
		if (this.iAction != 0) {
			jceoutputstream.write(this.iAction, 6);
		}
		if (this.iValue != 0) {
			jceoutputstream.write(this.iValue, 7);
		}
	}

	@Override
	public void readFrom(JceInputStream jceinputstream) {
		this.iType = jceinputstream.read(this.iType, 0, false);
		this.name = jceinputstream.readString(1, false);
		this.pictureUrl = jceinputstream.readString(2, false);
		this.actionUrl = jceinputstream.readString(3, false);
		this.sTitle = jceinputstream.readString(4, false);
		this.sSubtitle = jceinputstream.readString(5, false);
		// Ints use the current field value as the fallback, so a reused instance keeps its old
		// iAction or iValue if the tag is missing.
		this.iAction = jceinputstream.read(this.iAction, 6, false);
		this.iValue = jceinputstream.read(this.iValue, 7, false);
	}

	@Override
	public String toString() {
		return "TSectionClickMore{iType=" + this.iType + ", name='" + this.name + '\'' + ", pictureUrl='" + this.pictureUrl + '\'' + ", actionUrl='" + this.actionUrl + '\'' + ", sTitle='" + this.sTitle + '\'' + ", sSubtitle='" + this.sSubtitle + '\'' + ", iAction=" + this.iAction + ", iValue=" + this.iValue + '}';
	}
}
