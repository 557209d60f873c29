/*
 * Describes the ChangePassword GraphQL mutation for the Apollo client: the query text, its
 * operation id and name, one required ChangePasswordInput variable, and the types that read the
 * reply. A caller builds an instance with the constructor or Builder, and the client sends
 * queryDocument() with the marshalled Variables. parse() feeds the reply through Data.Mapper,
 * which passes the nested changePassword object to ChangePassword.Mapper. Each result class pairs
 * a static $responseFields array with a marshaller and a mapper that use the same indexes, so
 * reads and writes follow the array's order.
 */
package mutation;

import static com.apollographql.apollo.api.ResponseField.forBoolean;
import static com.apollographql.apollo.api.ResponseField.forObject;
import static com.apollographql.apollo.api.ResponseField.forString;
import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.internal.QueryDocumentMinifier;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import type.ChangePasswordInput;

public final class ChangePasswordMutation implements Mutation<ChangePasswordMutation.Data, ChangePasswordMutation.Data, ChangePasswordMutation.Variables> {
  /**
   * Returned unchanged by operationId(); nothing in this class derives it from QUERY_DOCUMENT, so
   * changing the query text leaves this value as it is.
   */
  public static final String OPERATION_ID =
      "cb27c45fff2f542241b7fbd51d70988058394d66755e8f4363c2354c7c8b7c52";

  /**
   * Minified once when the class loads. The fields selected under changePassword must line up with
   * ChangePassword.$responseFields, because the mapper reads exactly those four names from the
   * reply.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation ChangePassword($params: ChangePasswordInput!) {\n"
        + "  changePassword(params: $params) {\n"
        + "    __typename\n"
        + "    success\n"
        + "    code\n"
        + "    message\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ChangePassword";
    }
  };

  private final ChangePasswordMutation.Variables variables;

  /**
   * checkNotNull throws a NullPointerException with the message "params == null". Variables does
   * no check of its own, so this constructor and Builder.build() are what keep the required
   * variable non-null.
   */
  public ChangePasswordMutation(@NotNull ChangePasswordInput params) {
    checkNotNull(params, "params == null");
    variables = new ChangePasswordMutation.Variables(params);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Data is both the parsed type and the wrapped type in the Mutation signature, so the parsed
   * object is passed back untouched.
   */
  @Override
  public ChangePasswordMutation.Data wrapData(ChangePasswordMutation.Data data) {
    return data;
  }

  @Override
  public ChangePasswordMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<ChangePasswordMutation.Data> responseFieldMapper() {
    return new ChangePasswordMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Delegates to the library parser, which reads the reply JSON from source and builds Data
   * through responseFieldMapper(), using the given adapters for scalar values.
   */
  @Override
  public com.apollographql.apollo.api.Response<ChangePasswordMutation.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Uses the default scalar adapters; the reply selected here holds only String and Boolean
   * fields.
   */
  @Override
  public com.apollographql.apollo.api.Response<ChangePasswordMutation.Data> parse(okio.BufferedSource source) throws IOException {
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Setters accept any value, including null, and may be called repeatedly, with the last value
   * kept; build() is the point where a missing params fails.
   */
  public static final class Builder {
    private ChangePasswordInput params;

    Builder() {
    }

    public Builder params(ChangePasswordInput params) {
      this.params = params;
      return this;
    }

    public ChangePasswordMutation build() {
      checkNotNull(params, "params == null");
      return new ChangePasswordMutation(params);
    }
  }

  /**
   * Keeps the one variable both as a typed field and in valueMap under "params". That is the same
   * name used by $params in the query and by the argument map in Data.$responseFields.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull ChangePasswordInput params;

    /**
     * Transient, so Java serialization skips it; callers only ever see it through a read-only
     * view.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull ChangePasswordInput params) {
      this.params = params;
      this.valueMap.put("params", params);
    }

    public @NotNull ChangePasswordInput params() {
      return this.params;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes params as a nested input object using the input type's own marshaller.
          writer.writeObject("params", params.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Index 0 is shared by the marshaller and Mapper. The argument map binds the field's params
     * argument to the operation variable params, and the true flag marks the field optional, which
     * is why changePassword may be null.
     */
    static final ResponseField[] $responseFields = {
      forObject("changePassword", "changePassword", new UnmodifiableMapBuilder<String, Object>(1)
        .put("params", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "params")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable ChangePassword changePassword;

    public Data(@Nullable ChangePassword changePassword) {
      this.changePassword = changePassword;
    }

    public @Nullable ChangePassword changePassword() {
      return this.changePassword;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A missing result is written as null rather than calling marshaller() on null.
          writer.writeObject($responseFields[0], changePassword != null ? changePassword.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final ChangePassword.Mapper changePasswordFieldMapper = new ChangePassword.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads field 0 and, for a nested object, calls the shared ChangePassword mapper with a
        // reader positioned on it; Data is built even when the result is null.
        final ChangePassword changePassword = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<ChangePassword>() {
          @Override
          public ChangePassword read(ResponseReader reader) {
            return changePasswordFieldMapper.map(reader);
          }
        });
        return new Data(changePassword);
      }
    }
  }

  public static class ChangePassword {
    /**
     * All four fields are non-optional. Their indexes, 0 to 3, are what marshaller() and
     * Mapper.map() use, so reordering the array means updating both.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("success", "success", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("code", "code", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("message", "message", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final boolean success;

    final @NotNull String code;

    final @NotNull String message;

    public ChangePassword(@NotNull String __typename, boolean success, @NotNull String code, @NotNull String message) {
      // A null __typename, code or message fails here with a NullPointerException naming the
      // field; success is a primitive and cannot be null.
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.success = success;
      this.code = checkNotNull(code, "code == null");
      this.message = checkNotNull(message, "message == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public boolean success() {
      return this.success;
    }

    public @NotNull String code() {
      return this.code;
    }

    public @NotNull String message() {
      return this.message;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], success);
          writer.writeString($responseFields[2], code);
          writer.writeString($responseFields[3], message);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<ChangePassword> {
      @Override
      public ChangePassword map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readBoolean yields a Boolean that is unboxed into the primitive, so a null success in
        // the reply throws a NullPointerException before the constructor is reached.
        final boolean success = reader.readBoolean($responseFields[1]);
        final String code = reader.readString($responseFields[2]);
        final String message = reader.readString($responseFields[3]);
        return new ChangePassword(__typename, success, code, message);
      }
    }
  }
}
