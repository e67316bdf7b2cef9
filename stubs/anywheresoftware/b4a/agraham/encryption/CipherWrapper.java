// Stand-in for the Encryption library's Mac and KeyGenerator, over javax.crypto.
package anywheresoftware.b4a.agraham.encryption;

import java.security.Key;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CipherWrapper {
	public static class KeyGeneratorWrapper {
		private String algorithm;
		private Key key;

		public void Initialize(String algorithm) {
			this.algorithm = algorithm;
		}

		public void KeyFromBytes(byte[] bytes) {
			key = new SecretKeySpec(bytes, algorithm);
		}

		public Key getKey() {
			return key;
		}
	}

	public static class MacWrapper {
		private Mac mac;

		public void Initialise(String algorithm, Key key) throws Exception {
			mac = Mac.getInstance(algorithm);
			mac.init(key);
		}

		public void Update(byte[] data) {
			mac.update(data);
		}

		public byte[] Sign() {
			return mac.doFinal();
		}
	}
}
