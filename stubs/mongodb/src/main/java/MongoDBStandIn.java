import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Stand-in for a MongoDB server, which no registry here serves: an in-memory server that speaks
 * the wire protocol, bound to 127.0.0.1:27017 until the process is killed. It has no
 * authentication and keeps nothing after it stops.
 */
public class MongoDBStandIn {

    public static void main(String[] args) {
        new MongoServer(new MemoryBackend()).bind("127.0.0.1", 27017);
        System.out.println("MongoDB stand-in listening on 127.0.0.1:27017");
    }
}
