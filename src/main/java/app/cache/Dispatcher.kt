/*
 * Combines several roles chosen by the constructor, with four untyped fields that each method
 * casts to whatever its constructor stored, so a method works only on an instance from the
 * matching constructor. As a call dispatcher, ready calls move to running under the lock, capped
 * at 64 in total and 5 per host, and are submitted to a lazily created thread pool. Finishing a
 * call frees its slots and promotes more. As a serialization registry, four maps hold key and
 * parameters parsers and serializers, and a second unequal entry for an index is rejected. Other
 * constructors wrap a coroutine scope or a database's statements, or build an emoji trie and
 * codepoint table from an offset-table buffer.
 */
package app.cache

import actor.MessageConsumer
import android.graphics.Typeface
import app.net.route.AsyncCall
import atomic.AtomicCounter
import channels.Channels
import coroutine.Job
import coroutine.Keys
import coroutine.Scope
import emoji.EmojiMetadata
import emoji.EmojiNode
import emojimeta.MetadataList
import handlers.CompletionAction
import netutil.HttpUtil
import netutil.NamedThreadFactory
import serialization.KeyParser
import serialization.KeySerializer
import serialization.ParametersParser
import serialization.ParametersSerializer
import serialization.ParserIndex
import serialization.ProtoKeySerialization
import serialization.ProtoParametersSerialization
import serialization.SerializationRegistry
import serialization.SerializerIndex
import shared.CompletionCallback
import space.cairn.data.cache.CairnDatabase_Impl
import java.io.InterruptedIOException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Each field holds a different kind of state depending on the constructor that built the
 * instance: a call dispatcher, a serialization registry builder, a message actor, a
 * database access object or an emoji metadata repository.
 */
@Suppress("UNCHECKED_CAST")
class Dispatcher {
    /**
     * Holds the lazily built thread pool for call dispatch, or otherwise the scope, database,
     * metadata list or key-serializer map, depending on the constructor.
     */
    var executor: Any? = null

    /**
     * Holds the ready-call deque, message consumer, insert adapter, key-parser map or codepoint
     * char table, depending on the constructor.
     */
    val readyAsyncCalls: Any

    /**
     * Holds the running async-call deque, channel, first statement, parameters-serializer map or
     * emoji trie root.
     */
    val runningAsyncCalls: Any

    /**
     * Holds the running sync-call deque, counter, second statement, parameters-parser map or
     * typeface.
     */
    val runningSyncCalls: Any

    constructor(scope: Scope, onComplete: CompletionCallback, consumeMessage: MessageConsumer) {
        this.executor = scope
        this.readyAsyncCalls = consumeMessage
        runningAsyncCalls = Channels.create(Int.MAX_VALUE, 6, null)
        runningSyncCalls = AtomicCounter(1)
        // When the scope carries no job, no completion handler is attached.
        val job = scope.coroutineContext().get(Keys.JOB) as Job?
        if (job != null) {
            job.invokeOnCompletion(CompletionAction(3, onComplete, this))
        }
    }

    @Synchronized
    fun executorService(): ExecutorService {
        // The check and creation run under the instance lock, so concurrent first calls share one
        // pool and later calls reuse it.
        if (executor == null) {
            // With zero core threads and a SynchronousQueue, each task goes straight to a thread,
            // and a new one starts when none is idle. Idle threads end after 60 seconds, so an
            // unused pool holds no threads.
            executor = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS,
                SynchronousQueue(), NamedThreadFactory("${HttpUtil.clientName} Dispatcher", false))
        }
        return executor as ThreadPoolExecutor
    }

    fun finish(calls: ArrayDeque<Any>, call: Any) {
        synchronized(this) {
            // A call not in the deque raises AssertionError instead of being silently ignored.
            if (!calls.remove(call)) throw AssertionError("Call wasn't in-flight!")
        }
        // Promotion runs after leaving the lock, since it submits work to the pool and may invoke
        // failure callbacks.
        promoteAndExecute()
    }

    fun finishCall(call: AsyncCall) {
        // The host count drops before the deque removal, so the promotion triggered by finish
        // already sees the freed host slot.
        call.callsPerHost.decrementAndGet()
        finish(runningAsyncCalls as ArrayDeque<Any>, call)
    }

    fun promoteAndExecute() {
        val executableCalls = ArrayList<AsyncCall>()

        // Calls are chosen under the lock and submitted after it, so no pool submission or
        // callback runs while the lock is held.
        synchronized(this) {
            val i = (readyAsyncCalls as ArrayDeque<Any>).iterator()
            while (i.hasNext()) {
                val asyncCall = i.next() as AsyncCall

                // At most 64 running calls in total and 5 per host.
                if ((runningAsyncCalls as ArrayDeque<Any>).size >= 64) break
                // A call whose host already has 5 running stays queued and the scan moves on.
                // Example: with 63 running, a ready call for a host at 4 is promoted (running 64,
                // host 5), and the next pass breaks on the total cap.
                if (asyncCall.callsPerHost.get() < 5) {
                    // Removing through the iterator keeps the scan over the deque valid.
                    i.remove()
                    asyncCall.callsPerHost.incrementAndGet()
                    executableCalls.add(asyncCall)
                    (runningAsyncCalls as ArrayDeque<Any>).add(asyncCall)
                }
            }

            synchronized(this) {
                (runningAsyncCalls as ArrayDeque<Any>).size
                (runningSyncCalls as ArrayDeque<Any>).size
            }
        }

        val size = executableCalls.size
        for (index in 0 until size) {
            val asyncCall = executableCalls[index]
            // The pool is looked up for each call but is the same instance after its first
            // creation.
            val executorService = executorService()
            val realCall = asyncCall.call
            try {
                try {
                    executorService.execute(asyncCall)
                    // A submitted call is not finished here; the loop moves straight to the next
                    // one.
                    continue
                } catch (e: RejectedExecutionException) {
                    // Rejection reaches the caller as an InterruptedIOException with the rejection
                    // as its cause, after the call is told no more exchanges will come.
                    val ioException = InterruptedIOException("executor rejected")
                    ioException.initCause(e)
                    realCall.noMoreExchanges(ioException)
                    asyncCall.responseCallback.onFailure(realCall, ioException)
                }
            } catch (e: Throwable) {
                // Any other throwable still releases the call's running and per-host slots before
                // propagating, so the counts stay accurate.
                realCall.client.dispatcher.finishCall(asyncCall)
                throw e
            }
            // Reached only after a rejection, this frees the call's slots and promotes further
            // ready calls.
            realCall.client.dispatcher.finishCall(asyncCall)
        }
    }

    @Throws(GeneralSecurityException::class)
    fun registerKeyParser(parser: KeyParser) {
        // Parsers are indexed by the proto key serialization class together with the parser's
        // object identifier.
        val index = ParserIndex(ProtoKeySerialization::class.java, parser.objectIdentifier)
        val parsers = readyAsyncCalls as HashMap<Any, Any>
        if (parsers.containsKey(index)) {
            val existing = parsers[index]!!
            // Re-registering is a no-op only when both objects consider each other equal. Any
            // other duplicate throws GeneralSecurityException and keeps the existing entry.
            if (existing != parser || parser != existing) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal parser for already existing object of type: $index")
            }
            return
        }
        parsers[index] = parser
    }

    @Throws(GeneralSecurityException::class)
    fun registerKeySerializer(serializer: KeySerializer) {
        // Serializers are indexed by the key class they handle, so each key class maps to at most
        // one serializer.
        val index = SerializerIndex(serializer.keyClass, ProtoKeySerialization::class.java)
        val serializers = executor as HashMap<Any, Any>
        if (serializers.containsKey(index)) {
            val existing = serializers[index]!!
            if (existing != serializer || serializer != existing) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal serializer for already existing object of type: $index")
            }
            return
        }
        serializers[index] = serializer
    }

    @Throws(GeneralSecurityException::class)
    fun registerParametersParser(parser: ParametersParser) {
        // The same duplicate rule as for key parsers applies here, in the parameters-parser map.
        val index = ParserIndex(ProtoParametersSerialization::class.java, parser.objectIdentifier)
        val parsers = runningSyncCalls as HashMap<Any, Any>
        if (parsers.containsKey(index)) {
            val existing = parsers[index]!!
            if (existing != parser || parser != existing) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal parser for already existing object of type: $index")
            }
            return
        }
        parsers[index] = parser
    }

    @Throws(GeneralSecurityException::class)
    fun registerParametersSerializer(serializer: ParametersSerializer) {
        // The same duplicate rule as for key serializers applies here, keyed by the parameters
        // class.
        val index = SerializerIndex(serializer.parametersClass, ProtoParametersSerialization::class.java)
        val serializers = runningAsyncCalls as HashMap<Any, Any>
        if (serializers.containsKey(index)) {
            val existing = serializers[index]!!
            if (existing != serializer || serializer != existing) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal serializer for already existing object of type: $index")
            }
            return
        }
        serializers[index] = serializer
    }

    /**
     * In the database role, the database is paired with one insert adapter and two statements
     * built from it, created with arguments 0 and 1.
     */
    constructor(database: CairnDatabase_Impl) {
        this.executor = database
        readyAsyncCalls = CacheInsertAdapter(database, 0)
        runningAsyncCalls = CacheStatement(database, 0)
        runningSyncCalls = CacheStatement(database, 1)
    }

    constructor(kind: Int) {
        // Kind 2 builds the call dispatcher with three empty deques and no pool yet; any other
        // kind builds an empty registry with four maps.
        when (kind) {
            2 -> {
                readyAsyncCalls = ArrayDeque<Any>()
                runningAsyncCalls = ArrayDeque<Any>()
                runningSyncCalls = ArrayDeque<Any>()
            }
            else -> {
                executor = HashMap<Any, Any>()
                readyAsyncCalls = HashMap<Any, Any>()
                runningAsyncCalls = HashMap<Any, Any>()
                runningSyncCalls = HashMap<Any, Any>()
            }
        }
    }

    constructor(registry: SerializationRegistry) {
        // Each map is copied, so registering on this instance leaves the source registry's maps
        // unchanged.
        executor = HashMap(registry.keySerializers)
        readyAsyncCalls = HashMap(registry.keyParsers)
        runningAsyncCalls = HashMap(registry.parametersSerializers)
        runningSyncCalls = HashMap(registry.parametersParsers)
    }

    constructor(typeface: Typeface, metadataList: MetadataList) {
        this.runningSyncCalls = typeface
        this.executor = metadataList
        this.runningAsyncCalls = EmojiNode(1024)
        // Length of the emoji vector stored at field 6 of the metadata list.
        val listOffset = metadataList.offset(6)
        val charCount: Int
        // An offset of 0 marks an absent field, which is read as an empty vector.
        if (listOffset != 0) {
            val vectorPosition = listOffset + metadataList.position
            // The stored int is relative to its own position, so adding vectorPosition gives the
            // vector's start, whose first int is its length.
            val vectorStart = (metadataList.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
            charCount = (metadataList.buffer as ByteBuffer).getInt(vectorStart)
        } else {
            charCount = 0
        }
        // Two chars per emoji leave room for a surrogate pair; for example, 3 emojis give 6 chars,
        // and emoji 2 uses indices 4 and 5.
        readyAsyncCalls = CharArray(charCount * 2)
        // This reads the same vector as above, so emojiCount equals charCount and every emoji gets
        // its own slot.
        val countOffset = metadataList.offset(6)
        val emojiCount: Int
        if (countOffset != 0) {
            val vectorPosition = countOffset + metadataList.position
            val vectorStart = (metadataList.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
            emojiCount = (metadataList.buffer as ByteBuffer).getInt(vectorStart)
        } else {
            emojiCount = 0
        }
        for (index in 0 until emojiCount) {
            val metadata = EmojiMetadata(this, index)
            val idItem = metadata.metadataItem()
            val idOffset = idItem.offset(4)
            // Writes the codepoint found at offset 4, or 0 if absent, into this emoji's two-char
            // slot; a single-char codepoint leaves the second char untouched.
            Character.toChars(
                if (idOffset != 0) (idItem.buffer as ByteBuffer).getInt(idOffset + idItem.position) else 0,
                readyAsyncCalls as CharArray,
                index * 2,
            )
            val checkedItem = metadata.metadataItem()
            val checkedOffset = checkedItem.offset(16)
            val checkedLength: Int
            if (checkedOffset != 0) {
                val vectorPosition = checkedOffset + checkedItem.position
                val vectorStart = (checkedItem.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
                checkedLength = (checkedItem.buffer as ByteBuffer).getInt(vectorStart)
            } else {
                checkedLength = 0
            }
            // An emoji with no codepoints aborts the whole load with IllegalArgumentException.
            if (checkedLength <= 0) {
                throw IllegalArgumentException("invalid metadata codepoint length")
            }
            val rootNode = runningAsyncCalls as EmojiNode
            val lengthItem = metadata.metadataItem()
            val lengthOffset = lengthItem.offset(16)
            val codepointsLength: Int
            if (lengthOffset != 0) {
                val vectorPosition = lengthOffset + lengthItem.position
                val vectorStart = (lengthItem.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
                codepointsLength = (lengthItem.buffer as ByteBuffer).getInt(vectorStart)
            } else {
                codepointsLength = 0
            }
            // Inserts the emoji into the trie, passing 0 and the last codepoint index as bounds,
            // for example 0 and 1 for a two-codepoint sequence.
            rootNode.put(metadata, 0, codepointsLength - 1)
        }
    }
}
