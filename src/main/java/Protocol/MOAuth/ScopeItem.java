package Protocol.MOAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One authorisation scope granted to an app: the scope name and the text shown for it.
 */
public final class ScopeItem extends JceStruct {
	public String scope = "";
	public String desc = "";

	@Override
	public JceStruct newInit() {
		return new ScopeItem();
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.scope, 0);
		if (this.desc != null) {
			_os.write(this.desc, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.scope = _is.readString(0, true);
		this.desc = _is.readString(1, false);
	}
}
