/*
 * Loads an RSA public key from the app's assets and encrypts or decrypts text with
 * RSA/ECB/PKCS1Padding. The work is done in blocks, so input longer than one RSA block can be
 * handled. Keys and ciphertext travel as Base64 strings: public keys in X.509 form, as in the PEM
 * body loadPublicKeyStringFromAssets returns, and private keys in PKCS#8 form. Output of
 * privateEncrypt can be read back by publicDecrypt, and output of publicEncrypt by privateDecrypt.
 * This works because encryption writes one modulus-sized block per chunk and decryption splits by
 * that same size. Each call builds its own KeyFactory and Cipher, so the object keeps no state
 * besides its log tag.
 */
package com.dratera.biubiuclubchat.utils

import android.content.Context
import android.util.Base64
import timber.log.Timber
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.security.KeyFactory
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object PemRsaUtil {

    private const val TAG = "PemUtil"

    //pem公钥加载
    fun loadPublicKeyStringFromAssets(context: Context): String? {
        // Lines containing BEGIN or END are skipped and the rest are joined without line breaks.
        // That leaves the Base64 body the other methods take as publicKey. Any failure is logged
        // and gives null.
        return try {
            val inputStream = context.assets.open("public_key.pem")
            val reader = BufferedReader(InputStreamReader(inputStream))
            val sb = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                if (line!!.contains("BEGIN") || line!!.contains("END")) continue
                sb.append(line)
            }
            reader.close()
            val key = sb.toString()
            Timber.tag(TAG).d("公钥加载成功 %s", key.length)
            key
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "公钥加载失败")
            null
        }
    }

    //pem私钥解密
    @Throws(Exception::class)
    fun privateDecrypt(cipherText: String, privateKey: String): String {
        val encryptedBytes = Base64.decode(cipherText, Base64.DEFAULT)
        // The key must decode to PKCS#8 DER, or generatePrivate throws.
        val privateKeyBytes = Base64.decode(privateKey, Base64.DEFAULT)
        val keyFactory = KeyFactory.getInstance("RSA")
        val rsaPrivateKey = keyFactory.generatePrivate(PKCS8EncodedKeySpec(privateKeyBytes)) as RSAPrivateKey
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, rsaPrivateKey)

        // Each RSA ciphertext block is as long as the modulus in bytes, 256 for a 2048-bit key, so
        // 512 bytes of input decrypt as two blocks.
        val modulusLength = rsaPrivateKey.modulus.bitLength() / 8
        val outputStream = ByteArrayOutputStream()
        var offset = 0

        while (offset < encryptedBytes.size) {
            val blockSize = if (encryptedBytes.size - offset > modulusLength) {
                modulusLength
            } else {
                encryptedBytes.size - offset
            }

            // doFinal returns the cipher to its initialised state, which lets the same instance
            // handle each block in turn.
            val decryptedBlock = cipher.doFinal(encryptedBytes, offset, blockSize)
            outputStream.write(decryptedBlock)
            offset += blockSize
        }

        val decryptedData = outputStream.toByteArray()
        outputStream.close()
        // Kotlin's String(ByteArray) decodes as UTF-8, which matches the toByteArray used by the
        // encrypting methods.
        return String(decryptedData)
    }

    //pem私钥加密
    @Throws(Exception::class)
    fun privateEncrypt(plainText: String, privateKey: String): String {
        val privateKeyBytes = Base64.decode(privateKey, Base64.DEFAULT)
        val keyFactory = KeyFactory.getInstance("RSA")
        val rsaPrivateKey = keyFactory.generatePrivate(PKCS8EncodedKeySpec(privateKeyBytes)) as RSAPrivateKey
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        // Encrypting with the private key gives output that publicDecrypt in this object can read
        // back with the matching public key.
        cipher.init(Cipher.ENCRYPT_MODE, rsaPrivateKey)

        // 分块加密
        val modulusLength = rsaPrivateKey.modulus.bitLength() / 8
        // For a 2048-bit key this allows 245 plaintext bytes per block, each encrypted to 256
        // bytes. 500 bytes therefore split as 245, 245 and 10 and produce 768 bytes of ciphertext.
        val maxBlockSize = modulusLength - 11 // PKCS1Padding需要11字节外空间
        val plainBytes = plainText.toByteArray()
        val outputStream = ByteArrayOutputStream()

        var offset = 0
        while (offset < plainBytes.size) {
            val blockSize = if (plainBytes.size - offset > maxBlockSize) {
                maxBlockSize
            } else {
                plainBytes.size - offset
            }

            val encryptedBlock = cipher.doFinal(plainBytes, offset, blockSize)
            outputStream.write(encryptedBlock)
            offset += blockSize
        }

        val encryptedData = outputStream.toByteArray()
        outputStream.close()
        // Base64.DEFAULT wraps the encoded text across lines, and the decoders here are given the
        // same flag.
        return Base64.encodeToString(encryptedData, Base64.DEFAULT)
    }

    //pem公钥解密
    @Throws(Exception::class)
    fun publicDecrypt(cipherText: String, publicKey: String): String {
        // Each stage logs its result and rethrows on failure, so the log shows whether the
        // ciphertext, the key or a particular block raised the exception.
        Timber.tag(TAG).d("开始公钥解密，密文长度: %d, 密文前32字符: %s, 公钥长度: %d", cipherText.length, cipherText.take(32), publicKey.length)
        // 1. Base64解码密文
        val encryptedData = try {
            Base64.decode(cipherText, Base64.DEFAULT).also {
                Timber.tag(TAG).d("密文Base64解码成功，长度: %d", it.size)
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Base64 解码密文失败: 密文前32字符=%s", cipherText.take(32))
            throw e
        }
        // 2. Base64解码公钥
        val publicKeyData = try {
            Base64.decode(publicKey, Base64.DEFAULT).also {
                Timber.tag(TAG).d("公钥Base64解码成功，长度: %d", it.size)
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Base64 解码公钥失败")
            throw e
        }
        // 3. 生成公钥
        val rsaPublicKey: RSAPublicKey = try {
            val keyFactory = KeyFactory.getInstance("RSA")
            val keySpec = X509EncodedKeySpec(publicKeyData)
            (keyFactory.generatePublic(keySpec) as RSAPublicKey).also {
                Timber.tag(TAG).d("公钥生成成功，模数位长: %d", it.modulus.bitLength())
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "RSA 公钥生成失败")
            throw e
        }
        // 4. 初始化Cipher
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, rsaPublicKey)
        // 5. 分块解密
        val modulusLength = rsaPublicKey.modulus.bitLength() / 8
        // Ceiling division: 512 bytes with a 256-byte modulus give 2 blocks, and 300 bytes also
        // give 2, with a short last block that the divisibility flag in the log reveals.
        val totalBlocks = (encryptedData.size + modulusLength - 1) / modulusLength
        Timber.tag(TAG).d("密文总长度: %d, 最大块长度: %d, 需要分块数: %d, 是否能整除: %s",
            encryptedData.size, modulusLength, totalBlocks,
            (encryptedData.size % modulusLength == 0).toString())
        val outputStream = ByteArrayOutputStream()
        var offset = 0
        // Counts only the blocks already decrypted, and is used just for the failure log.
        var blockIndex = 0
        while (offset < encryptedData.size) {
            val blockSize = if (encryptedData.size - offset > modulusLength) {
                modulusLength
            } else {
                encryptedData.size - offset
            }
            try {
                val decryptedBlock = cipher.doFinal(encryptedData, offset, blockSize)
                outputStream.write(decryptedBlock)
                blockIndex++
                offset += blockSize
            } catch (e: Exception) {
                Timber.tag(TAG).e(e, "分段解密失败: blockIndex=%d, offset=%d, blockSize=%d, totalSize=%d", blockIndex, offset, blockSize, encryptedData.size)
                throw e
            }
        }
        val decryptedData = outputStream.toByteArray()
        outputStream.close()
        val result = String(decryptedData, Charsets.UTF_8)
        Timber.tag(TAG).d("解密完成，明文长度: %d，明文前100字符: %s", decryptedData.size, result.take(100))
        return result
    }

    //pem公钥加密
    @Throws(Exception::class)
    fun publicEncrypt(plainText: String, publicKey: String): String {
        // publicKey is the Base64 of an X.509 public key, the form loadPublicKeyStringFromAssets
        // reads from the PEM body.
        val publicKeyBytes = Base64.decode(publicKey, Base64.DEFAULT)
        val keyFactory = KeyFactory.getInstance("RSA")
        val keySpec = X509EncodedKeySpec(publicKeyBytes)
        val rsaPublicKey = keyFactory.generatePublic(keySpec) as RSAPublicKey
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey)

        // 分块加密
        val modulusLength = rsaPublicKey.modulus.bitLength() / 8
        val maxBlockSize = modulusLength - 11 // PKCS1Padding需要11字节外空间
        // toByteArray encodes as UTF-8, so block limits count bytes, not characters. A multi-byte
        // character can be split across two blocks and is joined again when all blocks are
        // decrypted together.
        val plainBytes = plainText.toByteArray()
        val outputStream = ByteArrayOutputStream()

        var offset = 0
        while (offset < plainBytes.size) {
            val blockSize = if (plainBytes.size - offset > maxBlockSize) {
                maxBlockSize
            } else {
                plainBytes.size - offset
            }

            // 加密当前块
            val encryptedBlock = cipher.doFinal(plainBytes, offset, blockSize)
            outputStream.write(encryptedBlock)
            offset += blockSize
        }

        // 获取完整加密结果
        val encryptedData = outputStream.toByteArray()
        outputStream.close()
        // The block layout matches privateEncrypt, so privateDecrypt can split this output back
        // into modulus-sized blocks.
        return Base64.encodeToString(encryptedData, Base64.DEFAULT)
    }
}
