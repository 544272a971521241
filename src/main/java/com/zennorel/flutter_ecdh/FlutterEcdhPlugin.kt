/*
 * Generates 256-bit EC key pairs and derives shared keys with ECDH for Dart over the
 * "flutter_ecdh" channel. generateKeyPair returns the public key as a base64 uncompressed point.
 * Its private key string is built by splicing byte ranges out of the encoded private key.
 * generateECDHSharedKey reverses both formats: it rebuilds the peer's point on secp256r1 and reads
 * its own private value from byte 65 onward of the private string. It then runs ECDH and stretches
 * the secret with KDF2 over SHA-256 into a 32-byte key.
 */
package com.zennorel.flutter_ecdh

import android.util.Base64
import android.util.Log

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.Result

import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECPrivateKeySpec
import java.security.spec.ECPublicKeySpec

import javax.crypto.KeyAgreement

import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.generators.KDF2BytesGenerator
import org.bouncycastle.crypto.params.KDFParameters
import org.bouncycastle.jce.ECNamedCurveTable
import org.bouncycastle.jce.ECPointUtil
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.jce.spec.ECNamedCurveSpec

/** FlutterEcdhPlugin */
class FlutterEcdhPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
  private lateinit var channel : MethodChannel

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_ecdh")
    channel.setMethodCallHandler(this)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "generateKeyPair") {
      val keyPair = HashMap<String, String>();
      val gen: KeyPairGenerator = KeyPairGenerator.getInstance("EC")
      // Only the size is given, so the curve is the provider's default for 256 bits, while
      // generateECDHSharedKey always builds secp256r1 keys.
      gen.initialize(256)

      val keypair: KeyPair = gen.genKeyPair()
      val privateKey: PrivateKey = keypair.private
      val publicKey: PublicKey = keypair.public
      publicKey as ECPublicKey
      val n: BigInteger = publicKey.params.order
      // Bytes per coordinate, rounded up: a 256-bit order gives (256+7)/8 = 32. The array below is
      // then 1 + 2*32 = 65 bytes, with the 0x04 prefix that marks an uncompressed point, followed
      // by X and then Y.
      val bitlength = (n.bitLength() + 7) / 8
      val publicKeyArray = ByteArray(2 * bitlength + 1)
      publicKeyArray[0] = 0x04
      // toByteArray gives a big-endian form of minimal length. A 31-byte X is right-aligned at
      // offset 1+32-31 = 2 with zeros to its left. A 33-byte X whose first byte is 0x00 has that
      // byte skipped.
      var x = publicKey.w.affineX.toByteArray()
      if (x.size <= bitlength) {
        System.arraycopy(x, 0, publicKeyArray, 1 + bitlength - x.size, x.size)
      } else if (x.size == bitlength + 1 && x[0].toInt() == 0) {
        System.arraycopy(x, 1, publicKeyArray, 1, bitlength)
      } else {
        throw java.lang.IllegalStateException("x value is too long");
      }
      // Y gets the same alignment in the second half; for example, a 31-byte Y starts at offset
      // 1+32+32-31 = 34.
      var y = publicKey.w.affineY.toByteArray()
      if (y.size <= bitlength) {
        System.arraycopy(y, 0, publicKeyArray, 1 + bitlength + bitlength - y.size, y.size)
      } else if (y.size == bitlength + 1 && y[0].toInt() == 0) {
        System.arraycopy(y, 1, publicKeyArray, 1 + bitlength, bitlength)
      } else {
        throw java.lang.IllegalStateException("x value is too long");
      }
      // Base64.DEFAULT inserts line breaks into the string returned to Dart.
      var publicKeyByts = Base64.encode(publicKeyArray, Base64.DEFAULT);
      keyPair["publicKey"] = String(publicKeyByts)
      val encodeByteArray = (privateKey as ECPrivateKey).encoded
      Log.d("encodeByteArraySize", "${encodeByteArray.size}")
      // The private string is the last 65 bytes of the encoded key followed by its bytes 36
      // through 67 (32 bytes), 97 bytes in all. generateECDHSharedKey relies on this layout when
      // it reads from index 65.
      var afterByte = encodeByteArray.copyOfRange(
        encodeByteArray.size - 65,
        encodeByteArray.size - 1 + 1
      );
      var startByte = encodeByteArray.copyOfRange(36, 67 + 1)
      var privateKeyArray = afterByte.copyOf(afterByte.size + startByte.size)
      System.arraycopy(startByte, 0, privateKeyArray, afterByte.size, startByte.size)
      var privateKeyByte = Base64.encode(privateKeyArray, Base64.DEFAULT)
      keyPair["privateKey"] = String(privateKeyByte)
      result.success(keyPair)
    }else if (call.method == "generateECDHSharedKey") {
      @Suppress("UNCHECKED_CAST")
      if (call.hasArgument("privateKey") && call.hasArgument("publicKey")) {
        val publicKey = call.argument<String>("publicKey");
        val privateKey = call.argument<String>("privateKey");

        // Keys that are present but null get notImplemented, the same answer as missing keys.
        if (privateKey == null || publicKey == null) {
          result.notImplemented()
        } else {
          // Mapping - and _ back to + and / lets URL-safe base64 input decode as well. The decoded
          // bytes must be a secp256r1 point encoding that decodePoint accepts, such as the 65-byte
          // form from generateKeyPair.
          var publicKeyByts = Base64.decode(publicKey.replace("-", "+").replace("_", "/"), Base64.DEFAULT)
          val keyFactory = KeyFactory.getInstance("EC", BouncyCastleProvider())
          val parameterSpec = ECNamedCurveTable.getParameterSpec("secp256r1")
          val ecSpec = ECNamedCurveSpec(
                                    "secp256r1",
                                      parameterSpec.curve,
                                      parameterSpec.g, parameterSpec.n);
          //生成对方publickey
          val point = ECPointUtil.decodePoint(ecSpec.curve, publicKeyByts)
          val pubSpec: ECPublicKeySpec = ECPublicKeySpec(point, ecSpec);
          var otherPublicKey: PublicKey = keyFactory.generatePublic(pubSpec)
          otherPublicKey as ECPublicKey
          //由privateKey生成设备secret
          var privateKeyByts = Base64.decode(privateKey.replace("-", "+").replace("_", "/"), Base64.DEFAULT)
          // Index 65 onward is the 32-byte block that generateKeyPair appended, read as a
          // big-endian unsigned integer. The first 65 bytes are ignored here.
          var mySecret =  BigInteger(1, privateKeyByts.copyOfRange(65, privateKeyByts.size - 1 + 1));
          var deviceParameterSpec = ECNamedCurveTable.getParameterSpec("secp256r1")
          val deviceEcSpec = ECNamedCurveSpec("secp256r1",
                              deviceParameterSpec.curve,
                              deviceParameterSpec.g, deviceParameterSpec.n)
          val keySpec = ECPrivateKeySpec(mySecret, deviceEcSpec)
          var mySecretKey: ECPrivateKey = KeyFactory.getInstance("EC", BouncyCastleProvider()).generatePrivate(keySpec) as ECPrivateKey
          // JCE ECDH yields the shared point's X coordinate as its raw secret. KDF2 with SHA-256
          // and no extra parameter then turns it into 32 bytes.
          var keyAgreement: KeyAgreement = KeyAgreement.getInstance("ECDH")
          keyAgreement.init(mySecretKey)
          keyAgreement.doPhase(otherPublicKey, true)
          var sharedSecret = keyAgreement.generateSecret()
          var k2: org.bouncycastle.crypto.Digest = SHA256Digest()
          var kdf = KDF2BytesGenerator(k2)
          kdf.init(KDFParameters(sharedSecret, null))
          var dErk = ByteArray(32)
          kdf.generateBytes(dErk,0, dErk.size);
          var base64SharedKey = Base64.encodeToString(dErk,Base64.DEFAULT)
          // Removing the newlines that Base64.DEFAULT adds gives Dart a single-line key.
          result.success(base64SharedKey.replace("\n",""))
        }
      } else {
        result.notImplemented()
      }
    } else {
      result.notImplemented()
    }
  }
}
