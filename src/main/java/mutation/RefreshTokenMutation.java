/*
 * Describes a GraphQL mutation that takes no variables and returns an object holding an optional
 * token string. Because there is no input, variables() returns the library's shared empty
 * variables, and the Builder has nothing to set. The response path runs from parse() through the
 * library parser into Data.Mapper, which reads the refreshToken object through
 * RefreshToken.Mapper. The two marshaller() methods write that tree back out in the same field
 * order.
 */
package mutation;

import static com.apollographql.apollo.api.ResponseField.forObject;
import static com.apollographql.apollo.api.ResponseField.forString;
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RefreshTokenMutation implements Mutation<RefreshTokenMutation.Data, RefreshTokenMutation.Data, Operation.Variables> {
  /**
   * Fixed identifier returned unchanged by operationId(); it is held as an opaque string.
   */
  public static final String OPERATION_ID =
      "5155b92eed0c8d4494e0c4e02110719fac131465b77d404f916a3c947cc463c1";

  /**
   * Compacted once when the class loads; the selected fields, __typename and token, are the two
   * that RefreshToken.$responseFields reads.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation RefreshToken {\n"
        + "  refreshToken {\n"
        + "    __typename\n"
        + "    token\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "RefreshToken";
    }
  };

  public RefreshTokenMutation() {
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
  public RefreshTokenMutation.Data wrapData(RefreshTokenMutation.Data data) {
    return data;
  }

  @Override
  public Operation.Variables variables() {
    // No variables are declared in the document, so the library's shared empty instance is
    // returned instead of a per-operation object.
    return Operation.EMPTY_VARIABLES;
  }

  @Override
  public ResponseFieldMapper<RefreshTokenMutation.Data> responseFieldMapper() {
    // A new mapper on each call; its only state is the child mapper it holds.
    return new RefreshTokenMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Delegates to the library parser using responseFieldMapper() and the supplied scalar adapters.
   */
  @Override
  public com.apollographql.apollo.api.Response<RefreshTokenMutation.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Uses the library's default scalar adapters.
   */
  @Override
  public com.apollographql.apollo.api.Response<RefreshTokenMutation.Data> parse(okio.BufferedSource source) throws IOException {
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Has no fields, so build() always succeeds and matches calling the public constructor directly.
   */
  public static final class Builder {
    Builder() {
    }

    public RefreshTokenMutation build() {
      return new RefreshTokenMutation();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single refreshToken object field has no arguments (null) and is marked nullable (true).
     */
    static final ResponseField[] $responseFields = {
      forObject("refreshToken", "refreshToken", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response had no refreshToken object.
     */
    final @Nullable RefreshToken refreshToken;

    public Data(@Nullable RefreshToken refreshToken) {
      this.refreshToken = refreshToken;
    }

    public @Nullable RefreshToken refreshToken() {
      return this.refreshToken;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child is still written, as an explicit null under the field name.
          writer.writeObject($responseFields[0], refreshToken != null ? refreshToken.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Reused for every nested read done by this Data mapper.
       */
      final RefreshToken.Mapper refreshTokenFieldMapper = new RefreshToken.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader only runs when an object is present; otherwise refreshToken is null.
        final RefreshToken refreshToken = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<RefreshToken>() {
          @Override
          public RefreshToken read(ResponseReader reader) {
            return refreshTokenFieldMapper.map(reader);
          }
        });
        return new Data(refreshToken);
      }
    }
  }

  public static class RefreshToken {
    /**
     * Index 0 is the non-null __typename and index 1 is the nullable token string; the mapper and
     * marshaller both use these positions.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("token", "token", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * May be null, since its response field is marked nullable and the constructor does not check
     * it.
     */
    final @Nullable String token;

    public RefreshToken(@NotNull String __typename, @Nullable String token) {
      // Only __typename is required. A null from the response fails here with a
      // NullPointerException, while a null token is accepted.
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.token = token;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String token() {
      return this.token;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], token);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<RefreshToken> {
      @Override
      public RefreshToken map(ResponseReader reader) {
        // Reads in array order and passes both values to the constructor, which enforces the
        // __typename rule.
        final String __typename = reader.readString($responseFields[0]);
        final String token = reader.readString($responseFields[1]);
        return new RefreshToken(__typename, token);
      }
    }
  }
}
