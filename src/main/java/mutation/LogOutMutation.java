/*
 * Describes a GraphQL mutation with no inputs whose result is one non-null boolean, logOut. It
 * reports no variables by returning the library's shared empty set, so the request carries only
 * QUERY_DOCUMENT. parse hands the response to the library parser. The parser reads the boolean
 * through Data.Mapper and the $responseFields table, which Data.marshaller also uses.
 */
package mutation;

import static com.apollographql.apollo.api.ResponseField.forBoolean;
import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.internal.QueryDocumentMinifier;

import java.io.IOException;
import java.util.Collections;


public final class LogOutMutation implements Mutation<LogOutMutation.Data, LogOutMutation.Data, Operation.Variables> {
  public static final String OPERATION_ID =
      "0b6e62ffaa90081b102c4c41011f06f64be899efbe92bd33767bc7ac725ce107";

  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation LogOut {\n"
        + "  logOut\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "LogOut";
    }
  };

  /**
   * Holds no state, so every instance, including those from Builder, sends the same request.
   */
  public LogOutMutation() {
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public LogOutMutation.Data wrapData(LogOutMutation.Data data) {
    return data;
  }

  @Override
  public Operation.Variables variables() {
    // The query declares no variables, so the shared empty variables object is returned instead of
    // one per instance.
    return Operation.EMPTY_VARIABLES;
  }

  @Override
  public ResponseFieldMapper<LogOutMutation.Data> responseFieldMapper() {
    return new LogOutMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public com.apollographql.apollo.api.Response<LogOutMutation.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Passes the stream, this operation and the adapters to the library parser, which builds Data
    // through responseFieldMapper.
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public com.apollographql.apollo.api.Response<LogOutMutation.Data> parse(okio.BufferedSource source) throws IOException {
    // Uses the default scalar adapters; the two-argument overload above accepts custom ones.
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }

  public static final class Builder {
    Builder() {
    }

    public LogOutMutation build() {
      return new LogOutMutation();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The null argument map reflects that logOut takes no arguments. The false flag marks it as
     * non-null, and both the marshaller and the Mapper use index 0.
     */
    static final ResponseField[] $responseFields = {
      forBoolean("logOut", "logOut", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final boolean logOut;

    public Data(boolean logOut) {
      this.logOut = logOut;
    }

    public boolean logOut() {
      return this.logOut;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeBoolean($responseFields[0], logOut);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      @Override
      public Data map(ResponseReader reader) {
        // Reads the single boolean; for example, a response with logOut false yields a Data whose
        // logOut() returns false.
        final boolean logOut = reader.readBoolean($responseFields[0]);
        return new Data(logOut);
      }
    }
  }
}
